package com.mivatia.module_home.ui.fragment

import android.os.Bundle
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import androidx.paging.CombinedLoadStates
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_home.ui.adapter.CardPagingAdapter
import com.mivatia.module_home.ui.binding.inflateSearchScreen
import com.mivatia.module_home.viewmodel.SearchViewModel
import homeintent.SearchNovel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.SearchScreenBinding

/**
 * The novel search: the search field opens first; a typed keyword ([SearchNovel], TaskDispatcher
 * type 11) shows the total found and pages the results into [novelAdapter] (TaskDispatcher run 4
 * and value 5, which also hands the adapter's load states to [onLoadStates]). Pull to refresh
 * reloads the pages; a result opens the novel's info through [onItemClick] (MultiCallbackLambda 13).
 */
class SearchNovelFragment : BaseFragment<SearchScreenBinding>(::inflateSearchScreen) {

    val searchViewModel: SearchViewModel by viewModel()

    /** The paged results; null while the view does not exist. */
    var novelAdapter: CardPagingAdapter? = null

    /** Opens a clicked result with its name and path word. */
    var onItemClick: ((String, String) -> Unit)? = { name, pathWord -> openNovelInfo(name, pathWord) }

    /** The line over the results: how many were found for which keyword. */
    private val summary = mutableStateOf("")

    /** Whether this view already collects the result pages. */
    private var collecting = false

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        collecting = false
        binding.toolbar.title = getString(R.string.home_search_novel)
        setBackArrow(binding.toolbar) { navigateUp() }
        binding.toolbar.setOnClickListener { binding.searchView.show() }
        binding.composeView.setContent { Text(summary.value) }
        val adapter = CardPagingAdapter(MultiCallbackLambda(13, this))
        novelAdapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { novelAdapter?.refresh() }
        binding.searchView.editText.setOnEditorActionListener { view, actionId, _ ->
            val keyword = view.text.toString().trim()
            if (keyword.isNotEmpty() && actionId in SearchComicFragment.SEARCH_ACTIONS) {
                flags["INPUT"] = true
                searchViewModel.input(SearchNovel(keyword))
                true
            } else {
                false
            }
        }
        searchViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(11, this))
        if (searchViewModel.novelFlow != null) {
            collectPages()
        } else {
            binding.searchView.show()
        }
    }

    /** Collects the result pages into the adapter (TaskDispatcher run 3), once per view. */
    private fun collectPages() {
        if (collecting) return
        collecting = true
        viewLifecycleOwner.lifecycleScope.launch { TaskDispatcher(4, this@SearchNovelFragment).run() }
    }

    /** A search has its first result ([SearchResultAction] kind 1): shows the total and the pages. */
    fun onSearchResult(isInput: Boolean, intent: SearchNovel) {
        val binding = binding ?: return
        val total = intent.result?.mTotal ?: 0
        summary.value = if (total == 0) getString(R.string.search_empty, intent.keyword)
        else getString(R.string.search_result_count, total, intent.keyword)
        if (isInput) {
            flags["INPUT"] = false
            binding.searchView.hide()
            binding.list.scrollToPosition(0)
        }
        collectPages()
    }

    /** The result list's load states (PagingCollector kind 10): a finished load stops the pull-to-refresh, a failed one is shown. */
    fun onLoadStates(states: CombinedLoadStates) {
        if (states.refresh !is LoadState.Loading) binding?.refreshLayout?.finishRefresh()
        (states.refresh as? LoadState.Error)?.let { toast(it.error.message ?: getString(R.string.unknown)) }
    }

    override fun onDestroyView() {
        novelAdapter = null
        super.onDestroyView()
    }
}
