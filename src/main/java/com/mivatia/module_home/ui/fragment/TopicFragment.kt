package com.mivatia.module_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import app.lambda2.DispatchLambda
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_home.model.resp.homepage.HomeComic
import com.mivatia.module_home.ui.adapter.CardPagingAdapter
import com.mivatia.module_home.ui.binding.inflateListScreen
import com.mivatia.module_home.viewmodel.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.ListScreenBinding

/**
 * A topic of the home page: its comics, paged into [topicAdapter] (TaskDispatcher value 6). Pull
 * to refresh reloads them; when the load fails or finds nothing, a tap on the message refreshes
 * (DispatchLambda 21). A comic opens its info; back leaves (MultiCallbackLambda 14). Arguments:
 * "pathWord" and "name" of the topic.
 */
class TopicFragment : BaseFragment<ListScreenBinding>(::inflateListScreen) {

    val homeViewModel: HomeViewModel by viewModel()

    /** The paged comics; null while the view does not exist. */
    var topicAdapter: CardPagingAdapter? = null

    /** The topic's pages, made once for this screen. */
    private val pages by lazy { homeViewModel.topicFlow(requireArguments().getString("pathWord").orEmpty()) }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        binding.toolbar.title = arguments?.getString("name").orEmpty()
        setBackArrow(binding.toolbar) { navigateUp() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            MultiCallbackLambda(14, this@TopicFragment).invoke(this)
        }
        val adapter = CardPagingAdapter { item ->
            if (item is HomeComic) openComicInfo(item.mName, item.mPathWord)
        }
        adapter.addLoadStateListener { states ->
            val view = this.binding ?: return@addLoadStateListener
            val refresh = states.refresh
            if (refresh !is LoadState.Loading) view.refreshLayout.finishRefresh()
            val message = when {
                refresh is LoadState.Error -> refresh.error.message ?: getString(R.string.unknown)
                refresh is LoadState.NotLoading && adapter.itemCount == 0 -> getString(R.string.topic_empty)
                else -> null
            }
            view.emptyText.text = message
            view.emptyText.visibility = if (message == null) View.GONE else View.VISIBLE
        }
        topicAdapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { topicAdapter?.refresh() }
        binding.emptyText.setOnClickListener { DispatchLambda(21, this).invoke() }
    }

    override fun initData() {
        collectIn(pages, this, TaskDispatcher(6, this))
    }

    override fun onDestroyView() {
        topicAdapter = null
        super.onDestroyView()
    }
}
