package di

import androidx.room.Room
import app.api.ApiService
import app.di.ClientModules
import app.di.ServiceDefinitions
import app.di.ViewModelDefinitions
import app.network.api.PagingRepository
import app.network.api.RemoteSource
import app.tasks.AppConfigViewModel
import com.mivatia.module_anime.di.animeModule
import com.mivatia.module_book.di.bookModule
import com.mivatia.module_book.di.readerModule
import com.mivatia.module_book.model.database.BookChapterDB
import com.mivatia.module_book.model.database.ComicDB
import com.mivatia.module_discover.di.discoverModule
import com.mivatia.module_home.di.homeModule
import com.mivatia.module_main.di.mainModule
import com.mivatia.module_mine.di.mineModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

// The Koin modules MainApplication starts (MultiCallbackLambda kind 7), joined with app/di's.

/** The app's own view model: the app config, loaded at start (AppConfigViewModel over [RemoteSource]). */
val appModule = module {
    viewModel { AppConfigViewModel(get()) }
}

/** The OkHttp clients and the app-data Retrofit with MainApi: app/di's [ClientModules]. */
val networkModule: Module = ClientModules

/** The API Retrofit instances and their interfaces ([ServiceDefinitions]) plus the anime [ApiService]. */
val serviceModule = module {
    includes(ServiceDefinitions)
    single { get<Retrofit>(named("defaultClient")).create(ApiService::class.java) }
}

/** The sources view models read through: the app data ([RemoteSource]) and the paged browse history. */
val repositoryModule = module {
    single { RemoteSource(get()) }
    single { PagingRepository(get()) }
}

/** Every screen's view models: app/di's [ViewModelDefinitions] and each module's definitions. */
val viewModelModule = module {
    includes(ViewModelDefinitions, mainModule, homeModule, discoverModule, bookModule, readerModule, animeModule, mineModule)
}

/** The Room databases of module_book (reading progress and reader settings, books' reading places) and their DAOs. */
val dataModule = module {
    single { Room.databaseBuilder(androidContext(), ComicDB::class.java, "comic_reader.db").build() }
    single { get<ComicDB>().comicDao() }
    single { Room.databaseBuilder(androidContext(), BookChapterDB::class.java, "book_chapter.db").build() }
    single { get<BookChapterDB>().bookChapterDao() }
}
