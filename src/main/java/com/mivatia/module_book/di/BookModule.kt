package com.mivatia.module_book.di

import com.mivatia.module_book.api.BookInfoApi
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The info screens' Koin module: their web API. Their database (BookChapterDB) is in
 * di.dataModule and their view model (BookViewModel) in app/di's ViewModelDefinitions.
 */
val bookModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(BookInfoApi::class.java) }
}
