package app.library.ui

import androidx.lifecycle.ViewModel
import app.library.data.LibraryApi

/** The library view model of another version of the app, as ViewModelDefinitions creates it: holds [api], no screen uses it. */
class LibraryViewModel(val api: LibraryApi) : ViewModel()
