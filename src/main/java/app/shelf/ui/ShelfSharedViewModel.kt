package app.shelf.ui

import androidx.lifecycle.ViewModel

/** The shelf's shared view model of another version of the app, as ViewModelDefinitions creates it: no state. */
class ShelfSharedViewModel : ViewModel()
