package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class yf1 {
    private yf1() {
    }

    /**
     * Sets the reference once: true when it was empty; otherwise the new disposable is disposed.
     */
    public static boolean c(AtomicReference<gr0> reference, gr0 disposable, Class<?> consumer) {
        if (reference.compareAndSet(null, disposable)) {
            return true;
        }
        disposable.i();
        return false;
    }
}
