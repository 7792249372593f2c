package com.mivatia.module_home.ui.fragment

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.lambda2.DispatchLambda
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_home.ui.adapter.CardPagingAdapter
import com.mivatia.module_home.ui.binding.inflateSearchScreen
import com.mivatia.module_home.viewmodel.SearchViewModel
import homeintent.SearchComic
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.SearchScreenBinding

/**
 * The comic search: the search field opens first; a typed keyword ([SearchComic], TaskDispatcher
 * type 10) shows the total found and pages the results into [comicAdapter] (TaskDispatcher run 3
 * and value 4). Pull to refresh reloads the pages (DispatchLambda 20); a result opens the comic's
 * info through [onItemClick] (MultiCallbackLambda 12).
 */
class SearchComicFragment : BaseFragment<SearchScreenBinding>(::inflateSearchScreen) {

    val searchViewModel: SearchViewModel by viewModel()

    /** The paged results; null while the view does not exist. */
    var comicAdapter: CardPagingAdapter? = null

    /** Opens a clicked result with its name and path word. */
    var onItemClick: ((String, String) -> Unit)? = { name, pathWord -> openComicInfo(name, pathWord) }

    /** The line over the results: how many were found for which keyword. */
    private val summary = mutableStateOf("")

    /** Whether this view already collects the result pages. */
    private var collecting = false

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        collecting = false
        binding.toolbar.title = getString(R.string.home_search_comic)
        setBackArrow(binding.toolbar) { navigateUp() }
        binding.toolbar.setOnClickListener { binding.searchView.show() }
        binding.composeView.setContent { Text(summary.value) }
        val adapter = CardPagingAdapter(MultiCallbackLambda(12, this))
        adapter.addLoadStateListener { states ->
            if (states.refresh !is LoadState.Loading) this.binding?.refreshLayout?.finishRefresh()
            (states.refresh as? LoadState.Error)?.let { toast(it.error.message ?: getString(R.string.unknown)) }
        }
        comicAdapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { DispatchLambda(20, this).invoke() }
        binding.searchView.editText.setOnEditorActionListener { view, actionId, _ ->
            val keyword = view.text.toString().trim()
            if (keyword.isNotEmpty() && actionId in SEARCH_ACTIONS) {
                flags["INPUT"] = true
                searchViewModel.input(SearchComic(keyword))
                true
            } else {
                false
            }
        }
        searchViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(10, this))
        if (searchViewModel.comicFlow != null) {
            collectPages()
        } else {
            binding.searchView.show()
        }
    }

    /** Collects the result pages into the adapter (TaskDispatcher run 3), once per view. */
    private fun collectPages() {
        if (collecting) return
        collecting = true
        viewLifecycleOwner.lifecycleScope.launch { TaskDispatcher(3, this@SearchComicFragment).run() }
    }

    /** A search has its first result ([SearchResultAction] kind 0): shows the total and the pages. */
    fun onSearchResult(isInput: Boolean, intent: SearchComic) {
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

    override fun onDestroyView() {
        comicAdapter = null
        super.onDestroyView()
    }

    internal companion object {
        /** The editor actions that submit a search: the search key, or enter (unspecified). */
        val SEARCH_ACTIONS = setOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_NULL)
    }
}
