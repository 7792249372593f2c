package com.mivatia.module_book.di

import androidx.room.Room
import com.mivatia.module_book.api.BookInfoApi
import com.mivatia.module_book.model.database.BookChapterDB
import com.mivatia.module_book.ui.viewmodel.BookViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The info screens' Koin module: their web API, the database of each book's last-read chapter
 * (file "book_chapter.db") and their view model.
 */
val bookModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(BookInfoApi::class.java) }
    single {
        Room.databaseBuilder(androidContext(), BookChapterDB::class.java, "book_chapter.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    viewModel { BookViewModel(get()) }
}
