package com.mivatia.module_main.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.main.ui.MainViewModel
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import mainbinding.StyleableBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import styleui.StyleAdapter

/**
 * The theme screen: the dark-mode switch (and placeholder rows), built once the app config is
 * there (TaskDispatcher value 7); insets through TaskDispatcher 5.
 */
class StyleableFragment : BaseFragment<StyleableBinding>(StyleableBinding::inflate) {

    private val mainViewModel: MainViewModel by activityViewModel()

    /** The list's adapter, made on the first config. */
    var mAdapter: StyleAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = null
        mBinding.list.layoutManager = LinearLayoutManager(requireContext())
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, TaskDispatcher(5, this))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            MultiCallbackLambda(18, this@StyleableFragment)(this)
        }
    }

    override fun initData() {
        collectIn(mainViewModel.configState, this, TaskDispatcher(7, this))
    }
}
