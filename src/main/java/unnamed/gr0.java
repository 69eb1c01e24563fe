package unnamed;

/**
 * A disposable: d tells whether it is disposed, i disposes it.
 */
public interface gr0 {
    boolean d();

    void i();
}
