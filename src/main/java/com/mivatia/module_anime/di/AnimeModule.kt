package com.mivatia.module_anime.di

import com.mivatia.module_anime.viewmodel.AnimeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The anime part's Koin module: the view model of the anime screens over [app.api.ApiService]
 * (which the network module provides).
 */
val animeModule = module {
    viewModel { AnimeViewModel(get()) }
}
