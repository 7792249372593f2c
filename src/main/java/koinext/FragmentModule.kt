package koinext

import androidx.fragment.app.FragmentFactory
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.dsl.module

/**
 * The module koin-androidx-fragment's `KoinApplication.fragmentFactory()` loads: a [KoinFragmentFactory]
 * as the FragmentFactory (MultiCallbackLambda kind 7 loads it first).
 */
val fragmentModule = module {
    single<FragmentFactory> { KoinFragmentFactory() }
}
