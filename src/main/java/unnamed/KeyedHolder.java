package unnamed;

public abstract class KeyedHolder<K, T> extends BaseHolder<T> {
    public final K key;

    /**
     * The key is final and set only here; callers must not pass null.
     */
    public KeyedHolder(@NonNullable K key) {
        this.key = key;
    }

    @NonNullable
    public K getKey() {
        return this.key;
    }
}
