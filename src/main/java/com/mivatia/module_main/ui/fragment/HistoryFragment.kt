package com.mivatia.module_main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskDispatcher
import app.history.ui.HistoryViewModel
import app.user.login.UserProfileStore
import appintent.LoadHistory
import coil.compose.launchRepeatingOnView
import com.google.android.material.tabs.TabLayout
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResult
import com.mivatia.module_main.model.resp.novel_history.NovelHistoryResult
import globals.AppGlobals
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mainbinding.HistoryBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's page of the main container: the browse history of comics and novels of the
 * logged-in account, paged, one tab each. Pull to refresh reloads both (LoadHistory through the
 * history view model, TaskDispatcher 13).
 */
class HistoryFragment : BaseFragment<HistoryBinding>(HistoryBinding::inflate) {

    private val viewModel: HistoryViewModel by viewModel()

    private val comicAdapter = HistoryAdapter()
    private val novelAdapter = HistoryAdapter()

    private var pagingJob: Job? = null

    private val loginStore: UserProfileStore by inject()

    /** The token of the account whose history the page shows (null: none loaded yet). */
    private var loadedFor: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.comicList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.comicList.adapter = comicAdapter
        mBinding.novelList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.novelList.adapter = novelAdapter
        val tabs = mBinding.tabLayout
        tabs.addTab(tabs.newTab().setText(R.string.main_history_comics))
        tabs.addTab(tabs.newTab().setText(R.string.main_history_novels))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mBinding.comicList.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                mBinding.novelList.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener { viewModel.input(LoadHistory()) }
        comicAdapter.addLoadStateListener { states -> onLoadError(states.refresh) }
        novelAdapter.addLoadStateListener { states -> onLoadError(states.refresh) }
        // Back on this page (the container's last) returns to the first page.
        parentFragmentManager.setFragmentResultListener("onBackPress3", viewLifecycleOwner) { _, _ ->
            (parentFragment as? ContainerFragment)?.binding?.viewPager?.currentItem = 0
        }
    }

    override fun initData() {
        viewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(13, this))
        // The page is the logged-in account's: it loads when first shown (the container's pager
        // resumes only the page on screen) and again when a login or logout has changed the
        // account, first dropping the rows of the account before.
        launchRepeatingOnView(Lifecycle.State.RESUMED) {
            loginStore.userState.collect {
                if (AppGlobals.userToken != loadedFor) {
                    loadedFor = AppGlobals.userToken
                    comicAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
                    novelAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
                    viewModel.input(LoadHistory())
                }
            }
        }
    }

    /** The history flows were (re)built: shows their pages (FragmentAction 7). */
    @Suppress("UNCHECKED_CAST")
    fun onHistoryLoaded() {
        val comics = viewModel.comicHistoryFlow as Flow<PagingData<Any>>? ?: return
        val novels = viewModel.novelHistoryFlow as Flow<PagingData<Any>>? ?: return
        pagingJob?.cancel()
        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
            launch { comics.collectLatest { comicAdapter.submitData(it) } }
            launch { novels.collectLatest { novelAdapter.submitData(it) } }
        }
    }

    private fun onLoadError(state: LoadState) {
        if (state is LoadState.Error) toast(state.error.message ?: state.error.toString())
    }

    /** A history list: one line per comic or novel, its name. */
    private class HistoryAdapter : PagingDataAdapter<Any, HistoryAdapter.Holder>(Diff) {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = when (val item = getItem(position)) {
                is ComicHistoryResult -> item.mName
                is NovelHistoryResult -> item.mName
                else -> ""
            }
        }

        private object Diff : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            @Suppress("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }

    companion object {
        /** The history screen's binding (TaskDispatcher 13 ends its refresh). */
        fun bindingOf(fragment: HistoryFragment): HistoryBinding = fragment.mBinding
    }
}

/** The history failed to load: ends the refresh and shows why (TaskDispatcher 13). */
class HistoryErrorAction(private val fragment: HistoryFragment) : state.ErrorStateCallback {
    override fun onError(code: Int, msg: String?) {
        fragment.binding?.refreshLayout?.finishRefresh(false)
        toast(msg ?: code.toString())
    }
}
