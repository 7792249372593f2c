package com.mivatia.module_mine.di

import app.user.login.UserProfileStore
import com.mivatia.module_mine.api.MineApi
import minevm.MineViewModel
import minevm.UpdateInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The account module: its API, the signed-in user shared by the account screens, and their view models. */
val mineModule = module {
    single { get<retrofit2.Retrofit>(named("defaultClient")).create(MineApi::class.java) }
    single { UserProfileStore() }
    viewModel { MineViewModel(get(), get(), get()) }
    viewModel { UpdateInfoViewModel() }
}
