package com.mivatia.module_home.di

import com.mivatia.module_home.api.HomeApi
import com.mivatia.module_home.viewmodel.HomeViewModel
import com.mivatia.module_home.viewmodel.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The home module's API and view models (home page and topics, search). */
val homeModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(HomeApi::class.java) }
    viewModel { HomeViewModel(get()) }
    viewModel { SearchViewModel(get()) }
}
