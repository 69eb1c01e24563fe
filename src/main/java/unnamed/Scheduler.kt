package unnamed

interface Scheduler {
    fun priority(): Int
}

/**
 * The scheduler a DelayedTask uses when none is given.
 */
object DefaultScheduler : Scheduler {
    /**
     * Priority 0, for tasks given no scheduler of their own.
     */
    override fun priority(): Int = 0
}
