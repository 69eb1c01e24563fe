package unnamed;

/**
 * An observer: e receives the disposable of its subscription.
 */
public interface gq0<T> {
    void e(gr0 disposable);
}
