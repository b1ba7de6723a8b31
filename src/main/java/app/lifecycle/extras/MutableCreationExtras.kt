package app.lifecycle.extras

/**
 * A [CreationExtras] implementation anyone can add and modify extras to.
 *
 * @param initialExtras the initial set of mappings to populate into the newly builder, defaults to the empty set
 */
public class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {

    init {
        // Start with every mapping from initialExtras; later set calls add to or override them.
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: Key<T>): T? {
        // Unchecked, but set only stores a T under a Key<T>.
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    /**
     * Adds a new entry to the set of [extras].
     *
     * @param key the key of the entry to add
     * @param extra the extra to add
     */
    public operator fun <T> set(key: Key<T>, extra: T) {
        // An existing entry for this key is replaced.
        map[key] = extra
    }
}
