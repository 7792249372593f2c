package com.mivatia.module_mine.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coil.compose.setFadeAnimations
import com.mivatia.module_mine.R

/**
 * Opens an account screen [fragment] over the main container (the activity's R.id.container),
 * fading, under the back-stack [name] (a Fragments name, or null for a screen popped by back alone).
 */
internal fun FragmentActivity.openMineScreen(fragment: Fragment, name: String?) {
    supportFragmentManager.beginTransaction()
        .apply { setFadeAnimations() }
        .add(R.id.container, fragment)
        .addToBackStack(name)
        .commit()
}
