package com.mivatia.copymanga.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dispatch.TaskDispatcher
import app.main.ui.MainViewModel
import com.mivatia.copymanga.R
import com.mivatia.mangax.copymanga.entity.AppConfig
import com.mivatia.module_main.ui.fragment.ContainerFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: hosts the main container in R.id.container. Its [mainViewModel] loads the app
 * config; each config published goes to TaskDispatcher 0 (first launch asks for the update info,
 * status-bar icons follow the theme).
 */
class MainActivity : AppCompatActivity() {

    /** The app-data view model the main screens share. */
    val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ContainerFragment())
                .commit()
        }
        val onConfig = TaskDispatcher(0, this)
        // Collected while the activity lives (not per start), so a config is handled once.
        lifecycleScope.launch {
            mainViewModel.configState.collect { config ->
                onConfig.onValue(config)
                // The first launch is over once its config has been handled.
                if (config is AppConfig && config.mAppFirstInit) {
                    mainViewModel.saveConfig(config.copy(mAppFirstInit = false))
                }
            }
        }
    }
}
