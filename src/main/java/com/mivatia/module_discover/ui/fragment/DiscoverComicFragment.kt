package com.mivatia.module_discover.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch.TaskDispatcher
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_discover.model.DiscoverTag
import com.mivatia.module_discover.viewmodel.DiscoverViewModel
import com.mivatia.module_home.model.resp.homepage.HomeComic
import com.mivatia.module_home.ui.adapter.CardPagingAdapter
import com.mivatia.module_home.ui.fragment.openComicInfo
import discoverbinding.DiscoverComicBinding
import discoverintent.LoadComicHome
import discoverintent.LoadComicTags
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The discover page: comics by theme and ordering, paged. The filters load first ([LoadComicTags],
 * TaskDispatcher type 8 to [DiscoverAction]); choosing one reloads the list ([LoadComicHome] with
 * forceRefresh, whose result reaches [onComicHome]). The pages come through TaskDispatcher run 2
 * to [submitPage]. A comic opens its info screen.
 */
class DiscoverComicFragment : BaseFragment<DiscoverComicBinding>(DiscoverComicBinding::inflate) {

    val discoverViewModel: DiscoverViewModel by viewModel()

    /** The paged comics; null while the view does not exist. */
    var discoverAdapter: CardPagingAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        val adapter = CardPagingAdapter { item ->
            if (item is HomeComic) openComicInfo(item.mName, item.mPathWord)
        }
        adapter.addLoadStateListener { states ->
            if (states.refresh !is LoadState.Loading) this.binding?.refreshLayout?.finishRefresh()
        }
        discoverAdapter = adapter
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { discoverAdapter?.refresh() }
        discoverViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(8, this))
    }

    override fun initData() {
        if (discoverViewModel.tags == null) {
            discoverViewModel.input(LoadComicTags())
        } else {
            onComicTags()
        }
        if (discoverViewModel.pagingFlow == null) {
            discoverViewModel.input(LoadComicHome(false))
        }
        viewLifecycleOwner.lifecycleScope.launch { TaskDispatcher(2, this@DiscoverComicFragment).run() }
    }

    /** Shows the loaded filters as chips: "All" and each theme, then each ordering. */
    fun onComicTags() {
        val binding = binding ?: return
        val tags = discoverViewModel.tags ?: return
        val all = DiscoverTag(getString(R.string.discover_all), "")
        fillChips(binding.themeGroup, listOf(all) + tags.mTheme, discoverViewModel.theme) { theme ->
            discoverViewModel.input(LoadComicHome(true, theme, discoverViewModel.ordering))
        }
        fillChips(binding.orderingGroup, tags.mOrdering, discoverViewModel.ordering) { ordering ->
            discoverViewModel.input(LoadComicHome(true, discoverViewModel.theme, ordering))
        }
    }

    private fun fillChips(group: ChipGroup, tags: List<DiscoverTag>, chosen: String, onChoose: (String) -> Unit) {
        group.removeAllViews()
        group.isSingleSelection = true
        group.isSelectionRequired = false
        for (tag in tags) {
            val chip = Chip(group.context)
            chip.text = tag.mName
            chip.isCheckable = true
            chip.isChecked = tag.mPathWord == chosen
            chip.setOnClickListener { onChoose(if (chip.isChecked) tag.mPathWord else "") }
            group.addView(chip)
        }
    }

    /** A filter has loaded (ScreenStateCallback kind 12): shows its number of comics and goes back to the top. */
    fun onComicHome(intent: LoadComicHome) {
        val binding = binding ?: return
        binding.count.text = getString(R.string.discover_count, intent.total)
        binding.list.scrollToPosition(0)
    }

    /** A page of comics (PagingCollector kind 8). */
    suspend fun submitPage(data: PagingData<Any>) {
        discoverAdapter?.submitData(data)
    }

    override fun onDestroyView() {
        discoverAdapter = null
        super.onDestroyView()
    }
}
