package app.collection.ui

import androidx.lifecycle.ViewModel
import app.collection.data.CollectionApi

/** The collection view model of another version of the app, as ViewModelDefinitions creates it: holds [api], no screen uses it. */
class CollectionViewModel(val api: CollectionApi) : ViewModel()
