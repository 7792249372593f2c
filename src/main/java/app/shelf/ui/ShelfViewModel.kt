package app.shelf.ui

import androidx.lifecycle.ViewModel
import app.shelf.data.ShelfApi

/** The shelf view model of another version of the app, as ViewModelDefinitions creates it: holds [api], no screen uses it. */
class ShelfViewModel(val api: ShelfApi) : ViewModel()
