package com.mivatia.base.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * The base of the app's dialogs: a DialogFragment whose content is the view binding made by
 * [inflate], kept in [binding] while the view lives (DispatchLambda kind 12 takes its root and the
 * dialog's window for a WindowInsetsControllerCompat).
 */
abstract class BaseBindingDialog(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : DialogFragment() {

    /** The binding, or null while the view does not exist. */
    var binding: ViewBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
