/*
 * An empty generic base type for holders, with no members of its own.
 */
package unnamed

abstract class BaseHolder<T>
