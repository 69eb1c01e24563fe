package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements gq0<T>, gr0 {
    public final AtomicReference<gr0> upstream = new AtomicReference<>();

    public void onStart() {
    }

    @Override
    public final boolean d() {
        // The observer counts as disposed only once upstream holds qs0.DISPOSED.
        return this.upstream.get() == qs0.DISPOSED;
    }

    @Override
    public final void e(@br0 gr0 disposable) {
        // onStart runs only when yf1.c accepts this disposable.
        if (yf1.c(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public final void i() {
        qs0.a(this.upstream);
    }
}
