package unnamed

/**
 * Kotlin's old opt-in marker, kotlin.Experimental, which UnstableApi carries; the standard library
 * this build uses no longer holds it. Nothing reads it at run time.
 */
annotation class Experimental(val level: Level) {
    /**
     * The one level declared; a use naming any other level does not compile.
     */
    enum class Level { ERROR }
}
