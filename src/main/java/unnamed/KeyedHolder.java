/*
 * Extends BaseHolder with a final key, fixed at construction and returned by getKey.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class KeyedHolder<K, T> extends BaseHolder<T> {
    public final K key;

    public KeyedHolder(@NonNull K key) {
        this.key = key;
    }

    @NonNull
    public K getKey() {
        return this.key;
    }
}
