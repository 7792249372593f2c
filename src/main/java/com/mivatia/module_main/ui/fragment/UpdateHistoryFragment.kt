package com.mivatia.module_main.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.main.ui.MainViewModel
import appintent.LoadUpdateHistory
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_main.model.resp.MainAppUpdateHistoryResp
import kotlinx.coroutines.launch
import mainbinding.UpdateHistoryBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import state.ErrorStateCallback
import update.UpdateAdapter

/**
 * The update history: the app's releases, newest first, loaded from the app-data JSON
 * (LoadUpdateHistory through the main view model, TaskDispatcher 14); pull to reload.
 */
class UpdateHistoryFragment : BaseFragment<UpdateHistoryBinding>(UpdateHistoryBinding::inflate) {

    private val mainViewModel: MainViewModel by activityViewModel()

    private val adapter = UpdateAdapter().apply { updates = ArrayList() }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.list.layoutManager = LinearLayoutManager(requireContext())
        mBinding.list.adapter = adapter
        mBinding.refresh.setEnableLoadMore(false)
        mBinding.refresh.setOnRefreshListener { mainViewModel.input(LoadUpdateHistory()) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            MultiCallbackLambda(19, this@UpdateHistoryFragment)(this)
        }
    }

    override fun initData() {
        mainViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(14, this))
        // The refresh's listener asks for the history.
        mBinding.refresh.autoRefresh()
    }

    /** The history arrived (ScreenStateCallback 16): shows its releases in place of the old ones. */
    fun onUpdateHistory(intent: LoadUpdateHistory) {
        val history = intent.history as? MainAppUpdateHistoryResp ?: return
        val count = adapter.updates.size
        adapter.updates.clear()
        adapter.notifyItemRangeRemoved(0, count)
        viewLifecycleOwner.lifecycleScope.launch { adapter.appendUpdates(history.mUpdates) }
    }
}

/** The update history failed to load: ends the refresh and shows why (TaskDispatcher 14). */
class UpdateHistoryErrorAction(private val fragment: UpdateHistoryFragment) : ErrorStateCallback {
    override fun onError(code: Int, msg: String?) {
        fragment.binding?.refresh?.finishRefresh(false)
        toast(msg ?: code.toString())
    }
}
