package app.main.ui

import androidx.lifecycle.ViewModel
import app.main.data.AppApi

/** The app view model of another version of the app, as ViewModelDefinitions creates it: holds [api], no screen uses it. */
class AppViewModel(val api: AppApi) : ViewModel()
