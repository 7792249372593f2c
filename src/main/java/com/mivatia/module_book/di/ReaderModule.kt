package com.mivatia.module_book.di

import com.mivatia.module_book.api.ReaderApi
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The comic reader's Koin definitions: its API and [ReaderViewModel]. ComicDB and its DAO are in
 * di.dataModule, BookPageViewModel in app/di's ViewModelDefinitions.
 */
val readerModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(ReaderApi::class.java) }
    viewModel { ReaderViewModel(get()) }
}
