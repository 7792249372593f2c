package com.mivatia.module_main.di

import app.history.ui.HistoryViewModel
import app.main.ui.MainSharedViewModel
import app.main.ui.MainViewModel
import app.network.api.PagingRepository
import app.network.api.RemoteSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The main part's Koin module: the app-data source over MainApi, the history repository over
 * HistoryApi, and their view models (MainApi and HistoryApi come from app.di).
 */
val mainModule = module {
    single { RemoteSource(get()) }
    single { PagingRepository(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { HistoryViewModel(get()) }
    viewModel { MainSharedViewModel() }
}
