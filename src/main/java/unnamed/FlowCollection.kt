/*
 * Extension functions that collect every value a Flow emits into a given mutable collection and
 * return that same collection. toList and toSet fill a fresh ArrayList or LinkedHashSet by
 * default.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * kotlinx.coroutines.flow.FlowKt__CollectionKt
 * 添加为 Flow 的拓展函数，直接收集至 MutableCollection、ArrayList、LinkedHashSet 中
 */
public suspend fun <T, C : MutableCollection<in T>> Flow<T>.toCollection(destination: C): C {
    collect { value ->
        destination.add(value)
    }
    return destination
}

public suspend fun <T> Flow<T>.toList(destination: MutableList<T> = ArrayList()): List<T> = toCollection(destination)

/**
 * A LinkedHashSet drops repeated values but keeps the order in which they first arrive.
 */
public suspend fun <T> Flow<T>.toSet(destination: MutableSet<T> = LinkedHashSet()): Set<T> = toCollection(destination)
