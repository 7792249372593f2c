/*
 * On startup, publishes itself as instance, adds a logcat collector and installs a CrashHandler
 * wrapping the prior default handler.
 */
package app

import android.app.Application
import logcat.LogCollectors
import logcat.LogcatCollector

abstract class BaseApplication:Application() {
    override fun onCreate() {
        super.onCreate()
        // 保存 Application 实例
        instance = this
        // 注册日志收集器
        val logcatCollector = LogcatCollector()
        LogCollectors.collectors.add(logcatCollector)
        // Read before the replacement below, so CrashHandler gets the earlier handler, not itself.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler() as Thread.UncaughtExceptionHandler
        // 设置自定义崩溃处理器
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(applicationContext, defaultHandler))

    }
    companion object {
        lateinit var instance: Application
    }
}
