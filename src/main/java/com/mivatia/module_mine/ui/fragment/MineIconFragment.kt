package com.mivatia.module_mine.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_mine.R
import minebinding.IconBinding
import minevm.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The avatar screen: the stored login's avatar, large (TaskDispatcher 9 loads it; the hint shows
 * only while logged in). Opened from the user sheet's avatar under Fragments.Icon; back pops it
 * (MultiCallbackLambda 20).
 */
class MineIconFragment : BaseFragment<IconBinding>(IconBinding::inflate) {

    val mineViewModel: MineViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            MultiCallbackLambda(20, this@MineIconFragment).invoke(this)
        }
        mBinding.hint.setText(R.string.mine_icon_hint)
    }

    override fun initData() {
        collectIn(mineViewModel.loginResult, this, TaskDispatcher(9, this))
    }
}
