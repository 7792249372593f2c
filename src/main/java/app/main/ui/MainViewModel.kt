package app.main.ui

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model: the MVI view model over [app.network.api.MainApi] (through
 * [app.network.api.RemoteSource]) that takes the app-data intents LoadUpdateInfo,
 * LoadUpdateHistory and LoadAboutPage and publishes the app config. It is [app.tasks.AppConfigViewModel].
 */
typealias MainViewModel = app.tasks.AppConfigViewModel

/** The view model the main screens share; it holds nothing yet. */
class MainSharedViewModel : ViewModel()
