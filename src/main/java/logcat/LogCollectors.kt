package logcat

/**
 * The registry of the app's log collectors.
 */
object LogCollectors {
    val collectors = mutableListOf<LogcatCollector>()
}
