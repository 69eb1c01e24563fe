package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public enum qs0 implements gr0 {
    DISPOSED;

    /**
     * Swaps DISPOSED in and disposes what was there, unless that was DISPOSED already.
     */
    public static boolean a(AtomicReference<gr0> reference) {
        gr0 current = reference.getAndSet(DISPOSED);
        if (current == DISPOSED) {
            return false;
        }
        if (current != null) {
            current.i();
        }
        return true;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public void i() {
    }
}
