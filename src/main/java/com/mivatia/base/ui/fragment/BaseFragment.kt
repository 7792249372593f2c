package com.mivatia.base.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.viewbinding.ViewBinding
import state.StateCallback

/**
 * The base of the app's fragments: inflates the view binding with [inflate] and keeps it in
 * [mBinding] while the view lives, keeps the attached context in [mContext], holds the screen's
 * [flags] and shows a modal loading indicator.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null

    /** The view binding; reading it while the view does not exist throws. */
    val mBinding: VB
        get() = _binding!!

    /** The binding, or null while the view does not exist. */
    val binding: VB?
        get() = _binding

    /** The context while attached. */
    var mContext: Context? = null

    /** Named flags of this screen (e.g. "INPUT"); unset flags read null. */
    val flags = SavedStateHandle()

    private var mLoading: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    /** Sets up the views once the binding exists. */
    abstract fun initView(savedInstanceState: Bundle?)

    /** Starts loading the screen's data; called after [initView]. */
    open fun initData() {}

    /** Shows the modal loading indicator. */
    fun showLoading() {
        if (mLoading?.isShowing == true) return
        mLoading = Dialog(requireContext()).apply {
            setCancelable(false)
            setContentView(ProgressBar(context))
            show()
        }
    }

    /** Hides the loading indicator. */
    fun hideLoading() {
        mLoading?.dismiss()
        mLoading = null
    }

    /** Hides the loading indicator, then runs [action]. */
    fun hideLoadingThen(action: StateCallback) {
        hideLoading()
        action.run()
    }

    /** Leaves this screen: pops it from the back stack of the manager that holds it. */
    fun navigateUp() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }
}
