package com.mivatia.module_book.di

import androidx.room.Room
import com.mivatia.module_book.api.ReaderApi
import com.mivatia.module_book.model.database.ComicDB
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.ReaderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The comic reader's Koin definitions: its API, ComicDB and its view models. */
val readerModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(ReaderApi::class.java) }
    single { Room.databaseBuilder(androidContext(), ComicDB::class.java, "comic_reader.db").build() }
    single { get<ComicDB>().comicDao() }
    viewModel { BookPageViewModel(get()) }
    viewModel { ReaderViewModel(get()) }
}
