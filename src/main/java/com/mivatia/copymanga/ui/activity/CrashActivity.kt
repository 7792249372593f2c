package com.mivatia.copymanga.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import coil.compose.CrashScreen
import coil.compose.Mdc3Theme
import crashreport.CrashReportLauncher
import kotlinx.coroutines.launch

/**
 * The crash screen (ComposeUtils CrashScreen in the app's theme Mdc3Theme) that CrashHandler opens
 * for an uncaught crash: restart relaunches MainActivity in a new task, accept dumps the log and
 * shares it (CrashReportLauncher).
 */
class CrashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val throwable = intent.getSerializableExtra(EXTRA_THROWABLE) as? Throwable
        setContent {
            Mdc3Theme {
                CrashScreen(
                    throwable,
                    onRestartClick = {
                        startActivity(
                            Intent(this, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                    },
                    onAcceptClick = {
                        lifecycleScope.launch { CrashReportLauncher(this@CrashActivity)(this) }
                    }
                )
            }
        }
    }

    companion object {
        const val EXTRA_THROWABLE = "throwable"

        /** The intent that opens the crash screen for [throwable] from any context. */
        fun intent(context: Context, throwable: Throwable): Intent =
            Intent(context, CrashActivity::class.java)
                .putExtra(EXTRA_THROWABLE, throwable)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
