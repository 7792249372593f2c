package logcat

/**
 * The app's logcat collector, registered in LogCollectors at start.
 */
class LogcatCollector
