package com.mivatia.module_anime.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import anime.AnimeAccountBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mivatia.base.tools.extensions.toast
import com.mivatia.module_anime.R

/**
 * The anime account dialog of the home and search screens: asks for a username and password and
 * hands them to [onLogin] or [onRegister] (both need the two filled in).
 */
fun showAccountDialog(
    context: Context,
    onLogin: (username: String, password: String) -> Unit,
    onRegister: (username: String, password: String) -> Unit
) {
    val binding = AnimeAccountBinding.inflate(LayoutInflater.from(context))
    fun withAccount(block: (String, String) -> Unit) {
        val username = binding.username.text.toString().trim()
        val password = binding.password.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            toast(context.getString(R.string.anime_account_empty))
        } else {
            block(username, password)
        }
    }
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.anime_account)
        .setView(binding.root)
        .setPositiveButton(R.string.anime_login) { _, _ -> withAccount(onLogin) }
        .setNeutralButton(R.string.anime_register) { _, _ -> withAccount(onRegister) }
        .setNegativeButton(R.string.anime_cancel, null)
        .show()
}
