/*
 * Declares two Koin modules: one builds a Retrofit instance for each SiteSettings base URL along
 * with the API interfaces on top of them, and the other registers the ViewModels. Each Retrofit is
 * tied to the OkHttpClient registered under the same name in ClientModules, so that module must
 * also be loaded or resolution fails at first use. Every API interface listed here is created from
 * the primary Retrofit. The secondary one is only reachable by asking for it with its qualifier.
 */
package app.di

import app.book.data.BookApi
import app.collection.data.CollectionApi
import app.collection.ui.CollectionViewModel
import site.SiteSettings
import app.download.data.DownloadApi
import app.download.ui.DownloadViewModel
import app.network.api.HistoryApi
import app.history.ui.HistoryViewModel
import app.library.data.LibraryApi
import app.library.ui.LibraryViewModel
import app.main.data.AppApi
import app.main.ui.AppViewModel
import app.main.ui.MainSharedViewModel
import app.main.ui.MainViewModel
import app.network.ApiCallAdapterFactory
import app.shelf.data.ShelfApi
import app.shelf.ui.ShelfSharedViewModel
import app.shelf.ui.ShelfViewModel
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.module_book.ui.viewmodel.BookPageViewModel
import com.mivatia.module_book.ui.viewmodel.BookViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@PublishedApi internal val ServiceDefinitions: Module = module {
    // The same qualifier names the client a Retrofit instance uses and the Retrofit instance itself
    val primaryQualifier = named("defaultClient")
    val secondaryQualifier = named("plainClient")

    // Koin keys definitions by both type and qualifier, so this Retrofit and the OkHttpClient
    // under the same name do not clash.
    single(primaryQualifier) {
        Retrofit.Builder()
            .baseUrl(SiteSettings.primaryUrl)
            .client(get<OkHttpClient>(primaryQualifier))
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(JsonHolder.moshi))
            .build()
    }
    single(secondaryQualifier) {
        Retrofit.Builder()
            .baseUrl(SiteSettings.secondaryUrl)
            .client(get<OkHttpClient>(secondaryQualifier))
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(JsonHolder.moshi))
            .build()
    }
    // Each API is a singleton proxy created once from the primary Retrofit, so its calls use the
    // defaultClient timeouts and interceptors.
    single<AppApi> { get<Retrofit>(primaryQualifier).create(AppApi::class.java) }
    single<HistoryApi> { get<Retrofit>(primaryQualifier).create(HistoryApi::class.java) }
    single<BookApi> { get<Retrofit>(primaryQualifier).create(BookApi::class.java) }
    single<ShelfApi> { get<Retrofit>(primaryQualifier).create(ShelfApi::class.java) }
    single<CollectionApi> { get<Retrofit>(primaryQualifier).create(CollectionApi::class.java) }
    single<DownloadApi> { get<Retrofit>(primaryQualifier).create(DownloadApi::class.java) }
    single<LibraryApi> { get<Retrofit>(primaryQualifier).create(LibraryApi::class.java) }
}

@PublishedApi internal val ViewModelDefinitions: Module = module {
    // Each get() is resolved by the type of the constructor parameter from whatever modules are
    // loaded. viewModel scopes each instance to its ViewModelStore owner instead of sharing one
    // app-wide.
    viewModel { MainViewModel(get()) }
    viewModel { LibraryViewModel(get()) }
    viewModel { HistoryViewModel(get()) }
    viewModel { CollectionViewModel(get()) }
    viewModel { AppViewModel(get()) }
    viewModel { DownloadViewModel(get()) }
    viewModel { BookViewModel(get()) }
    viewModel { ShelfViewModel(get()) }
    viewModel { BookPageViewModel(get()) }
    // These two take no dependencies. Whether screens share an instance depends on which owner
    // requests it, since Koin does not make them singletons.
    viewModel { ShelfSharedViewModel() }
    viewModel { MainSharedViewModel() }
}
