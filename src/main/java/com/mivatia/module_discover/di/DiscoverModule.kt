/*
 * Registers with Koin one DiscoverApi built from the Retrofit named defaultClient, and a
 * DiscoverViewModel given that API.
 */
package com.mivatia.module_discover.di

import com.mivatia.module_discover.api.DiscoverApi
import com.mivatia.module_discover.viewmodel.DiscoverViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The discover module's API and view model. */
val discoverModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(DiscoverApi::class.java) }
    // get() resolves to the single API registered above.
    viewModel { DiscoverViewModel(get()) }
}
