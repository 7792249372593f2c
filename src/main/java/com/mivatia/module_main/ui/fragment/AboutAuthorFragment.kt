package com.mivatia.module_main.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.main.ui.MainViewModel
import appintent.LoadAboutPage
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import mainbinding.AboutBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The about screen: what the app is, and a button that loads the group info (LoadAboutPage) and
 * then opens the project page (TaskDispatcher 12, OpenLinkAction).
 */
class AboutAuthorFragment : BaseFragment<AboutBinding>(AboutBinding::inflate) {

    private val mainViewModel: MainViewModel by activityViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.linkButton.setOnClickListener { mainViewModel.input(LoadAboutPage()) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            MultiCallbackLambda(15, this@AboutAuthorFragment)(this)
        }
    }

    override fun initData() {
        mainViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(12, this))
    }

    /** The link could not be opened (ScreenStateCallback 24): says so. */
    fun onLinkError(intent: Intent, code: Int, msg: String?) {
        toast(getString(R.string.main_link_error, msg ?: intent.dataString ?: code.toString()))
    }
}
