package com.mivatia.module_mine.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import com.mivatia.base.tools.extensions.showSnackBar
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_mine.R
import coil.compose.popSyncWithClear
import minebinding.LoginBinding
import mineintent.MineLogin
import minevm.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.StateCallback

/**
 * The login screen: username and password, logging in through [mineViewModel] (TaskDispatcher 15
 * shows the loading, the error or the success); the register link opens [MineRegFragment]. Opened
 * from the user sheet under Fragments.Login; back pops it (MultiCallbackLambda 21).
 */
class MineLoginFragment : BaseFragment<LoginBinding>(LoginBinding::inflate) {

    val mineViewModel: MineViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            MultiCallbackLambda(21, this@MineLoginFragment).invoke(this)
        }
        mBinding.login.setOnClickListener {
            val username = mBinding.username.text.toString().trim()
            val password = mBinding.password.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                showSnackBar(mBinding.root, getString(R.string.mine_input_empty))
            } else {
                mineViewModel.input(MineLogin(username, password))
            }
        }
        mBinding.register.setOnClickListener {
            requireActivity().openMineScreen(MineRegFragment(), Fragments.Reg.name)
        }
    }

    override fun initData() {
        mineViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(15, this))
    }

    /** The login succeeded and is stored: leaves the login screen. */
    fun onLogin(intent: MineLogin) {
        parentFragmentManager.popSyncWithClear(Fragments.Login.name)
    }
}

/** After a successful login on [fragment]: tells whom the user is logged in as. */
class LoginDoneAction(private val fragment: MineLoginFragment) : StateCallback {
    override fun run() {
        val nickname = fragment.mineViewModel.loginResult.value?.mNickname ?: return
        toast(fragment.getString(R.string.mine_login_done, nickname))
    }
}
