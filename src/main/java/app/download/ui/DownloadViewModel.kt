package app.download.ui

import androidx.lifecycle.ViewModel
import app.download.data.DownloadApi

/** The download view model of another version of the app, as ViewModelDefinitions creates it: holds [api], no screen uses it. */
class DownloadViewModel(val api: DownloadApi) : ViewModel()
