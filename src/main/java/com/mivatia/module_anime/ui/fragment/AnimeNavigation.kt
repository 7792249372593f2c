package com.mivatia.module_anime.ui.fragment

import androidx.fragment.app.Fragment
import coil.compose.setFadeAnimations

/**
 * Opens [screen] over the whole window from [from] (in the activity's fragment manager, on the
 * back stack under [name]), with the app's fade.
 */
internal fun openScreen(from: Fragment, screen: Fragment, name: String) {
    val transaction = from.requireActivity().supportFragmentManager.beginTransaction()
    transaction.setFadeAnimations()
    transaction.add(android.R.id.content, screen)
    transaction.addToBackStack(name)
    transaction.commit()
}
