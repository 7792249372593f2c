package com.mivatia.module_mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import coil.compose.popSyncWithClear
import com.mivatia.base.tools.extensions.showSnackBar
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_mine.R
import minebinding.LoginBinding
import mineintent.MineIntent
import mineintent.MineLogin
import mineintent.MineRegister
import minevm.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.ErrorStateCallback
import state.StateCallback

/**
 * The register screen: the same two fields as the login screen; registers through [mineViewModel]
 * and then logs the new account in (TaskDispatcher 16). Opened from the login screen under
 * Fragments.Reg; back pops it (MultiCallbackLambda 22).
 */
class MineRegFragment : BaseFragment<LoginBinding>(LoginBinding::inflate) {

    val mineViewModel: MineViewModel by viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            MultiCallbackLambda(22, this@MineRegFragment).invoke(this)
        }
        mBinding.login.setText(R.string.mine_register)
        mBinding.register.visibility = View.GONE
        mBinding.login.setOnClickListener {
            val username = mBinding.username.text.toString().trim()
            val password = mBinding.password.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                showSnackBar(mBinding.root, getString(R.string.mine_input_empty))
            } else {
                mineViewModel.input(MineRegister(username, password))
            }
        }
    }

    override fun initData() {
        mineViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(16, this))
    }
}

/**
 * A view-state callback of the register screen: kinds 0 (register) and 1 (the login after it)
 * hide the loading and show the error; kind 5 tells that the account was made and logged in.
 */
class RegAction(private val fragment: MineRegFragment, private val kind: Int) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            5 -> toast(fragment.getString(R.string.mine_reg_done))
        }
    }

    override fun onError(code: Int, msg: String?) {
        when (kind) {
            0, 1 -> {
                fragment.hideLoading()
                val view = fragment.binding?.root ?: return
                showSnackBar(view, msg ?: fragment.getString(R.string.unknown))
            }
        }
    }
}

/**
 * A success of the register screen: kind 0, the account is made, so it is logged in with the same
 * name and password; kind 1, the login is stored, so the register and login screens close.
 */
class RegResultAction(
    private val intent: MineIntent,
    private val fragment: MineRegFragment,
    private val kind: Int
) : StateCallback {
    override fun run() {
        when (kind) {
            0 -> {
                val register = intent as MineRegister
                fragment.mineViewModel.input(MineLogin(register.username, register.password))
            }
            1 -> fragment.parentFragmentManager.popSyncWithClear(Fragments.Reg.name, Fragments.Login.name)
        }
    }
}
