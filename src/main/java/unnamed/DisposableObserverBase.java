/*
 * Base RxJava observer that keeps its single upstream Disposable in an atomic reference, so
 * dispose and isDisposed can be called from any thread. Subclasses supply onNext, onError and
 * onComplete and may override onStart.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    public void onStart() {
    }

    @Override
    public final boolean isDisposed() {
        // The observer counts as disposed only once upstream holds DisposableHelper.DISPOSED.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {
        // onStart runs only when EndConsumerHelper.setOnce accepts this disposable.
        if (EndConsumerHelper.setOnce(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        // Disposing before onSubscribe leaves DISPOSED in upstream, so a subscription arriving
        // later is refused by setOnce and onStart never runs.
        DisposableHelper.dispose(this.upstream);
    }
}
