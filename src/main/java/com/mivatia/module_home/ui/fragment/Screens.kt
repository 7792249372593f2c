package com.mivatia.module_home.ui.fragment

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.compose.setFadeAnimations
import com.google.android.material.appbar.MaterialToolbar
import com.mivatia.copymanga.R
import com.mivatia.module_book.ui.fragment.comic.ComicInfoFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment

/**
 * Opens [screen] over the main container (the activity's R.id.container), with fades, on the back
 * stack, so back returns here.
 */
fun Fragment.openScreen(screen: Fragment) {
    val transaction = requireActivity().supportFragmentManager.beginTransaction()
    transaction.setFadeAnimations()
    transaction.replace(R.id.container, screen)
    transaction.addToBackStack(null)
    transaction.commit()
}

/** Opens the info screen of the comic [pathWord] named [name]. */
fun Fragment.openComicInfo(name: String, pathWord: String) {
    openScreen(ComicInfoFragment().apply { arguments = bundleOf("pathWord" to pathWord, "name" to name) })
}

/** Opens the info screen of the novel [pathWord] named [name]. */
fun Fragment.openNovelInfo(name: String, pathWord: String) {
    openScreen(NovelInfoFragment().apply { arguments = bundleOf("pathWord" to pathWord, "name" to name) })
}

/** Gives [toolbar] a back arrow that runs [onBack]. */
fun setBackArrow(toolbar: MaterialToolbar, onBack: () -> Unit) {
    toolbar.navigationIcon = DrawerArrowDrawable(toolbar.context).apply { progress = 1f }
    toolbar.setNavigationOnClickListener { onBack() }
}
