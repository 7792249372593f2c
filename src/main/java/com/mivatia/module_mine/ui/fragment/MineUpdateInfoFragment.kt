package com.mivatia.module_mine.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_mine.R
import mineadapter.UpdateInfoAdapter
import minebinding.UpdateInfoBinding
import mineintent.LoadUserInfo
import minevm.MineViewModel
import minevm.UpdateInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account-info screen: avatar and rows (creation date, downloads, e-mail) of the stored login
 * (TaskDispatcher 10), then refreshed from the server's account info (LoadUserInfo, TaskDispatcher
 * 17). Opened from the user sheet's "User info" item; back pops it.
 */
class MineUpdateInfoFragment : BaseFragment<UpdateInfoBinding>(UpdateInfoBinding::inflate) {

    val mineViewModel: MineViewModel by viewModel()

    val infoViewModel: UpdateInfoViewModel by viewModel()

    /** The rows adapter, made once there is a login. */
    var mAdapter: UpdateInfoAdapter? = null

    /**
     * Set once the server's account info is shown: the stored login it was saved into, published
     * again, then refreshes nothing (avatar, rows).
     */
    var skipUpdate = false

    override fun initView(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { navigateUp() }
        mBinding.list.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initData() {
        mineViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(17, this))
        collectIn(mineViewModel.loginResult, this, TaskDispatcher(10, this))
    }

    /** The server's account info arrived: the rows show it. */
    fun onUserInfo(intent: LoadUserInfo) {
        hideLoading()
        val info = intent.info ?: return
        skipUpdate = true
        val items = infoViewModel.items
        items.clear()
        val date = runCatching { UpdateInfoViewModel.formatDate(info.mDatetimeCreated) }
            .getOrElse { getString(R.string.unknown) }
        items.add(Pair(R.drawable.ic_calendar, getString(R.string.user_created, date)))
        items.add(Pair(R.drawable.ic_download, getString(R.string.user_downloads, info.mDownloads.toString())))
        items.add(Pair(R.drawable.ic_email, getString(R.string.user_email, info.mEmail.ifEmpty { "\u6682\u65e0" })))
        val adapter = mAdapter ?: UpdateInfoAdapter(items, UpdateInfoClick.INSTANCE).also { mAdapter = it }
        if (mBinding.list.adapter !== adapter) mBinding.list.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}

/** The click on an account-info row: the rows only show the info, so a click does nothing. */
class UpdateInfoClick private constructor() : (Pair<Int, String>) -> Unit {
    override fun invoke(item: Pair<Int, String>) {}

    companion object {
        @JvmField
        val INSTANCE = UpdateInfoClick()
    }
}
