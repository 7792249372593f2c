package format

/** Text of a download's progress. */
object ProgressFormat {
    /** [progress] (0-100) as a percent, e.g. 42 gives "42%". */
    @JvmStatic
    fun percentText(progress: Int): String = "${progress.coerceIn(0, 100)}%"
}
