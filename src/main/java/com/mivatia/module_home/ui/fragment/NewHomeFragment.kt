package com.mivatia.module_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import coil.Coil
import coil.compose.BannerCarousel
import coil.compose.setThrottledClickListener
import coil.request.ImageRequest
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.copymanga.R
import com.mivatia.module_home.model.resp.homepage.Banner
import com.mivatia.module_home.model.resp.homepage.HomeComic
import com.mivatia.module_home.model.resp.homepage.HomeTopic
import com.mivatia.module_home.ui.adapter.CardListAdapter
import com.mivatia.module_home.viewmodel.HomeViewModel
import homebinding.HomeBinding
import homeintent.LoadHomePage
import homeintent.RefreshRecommend
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home page: search entries, the banner carousel, the recommended comics (with "another set")
 * and the topics; pull to reload. A comic opens its info screen, a topic its list, a search entry
 * the comic or novel search. Results come back through TaskDispatcher type 9 to [HomeAction].
 */
class NewHomeFragment : BaseFragment<HomeBinding>(HomeBinding::inflate) {

    val homeViewModel: HomeViewModel by viewModel()

    /** The banners the carousel shows. */
    private val banners = mutableStateOf<List<Banner>>(emptyList())

    private val recommendAdapter = CardListAdapter { item ->
        if (item is HomeComic) openComicInfo(item.mName, item.mPathWord)
    }

    private val topicAdapter = CardListAdapter { item ->
        if (item is HomeTopic) {
            openScreen(TopicFragment().apply { arguments = bundleOf("pathWord" to item.mPathWord, "name" to item.mTitle) })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        loadToolbarIcon()
        binding.toolbar.setNavigationOnClickListener {
            com.mivatia.module_mine.ui.fragment.MineBottomSheetFragment().show(childFragmentManager, "mine")
        }
        binding.searchComic.setThrottledClickListener(500L, { openScreen(SearchComicFragment()) }, 0)
        binding.searchNovel.setThrottledClickListener(500L, { openScreen(SearchNovelFragment()) }, 0)
        binding.recommendRefresh.setThrottledClickListener(500L, { homeViewModel.input(RefreshRecommend()) }, 0)
        binding.recommendList.layoutManager = LinearLayoutManager(requireContext())
        binding.recommendList.adapter = recommendAdapter
        binding.topicList.layoutManager = LinearLayoutManager(requireContext())
        binding.topicList.adapter = topicAdapter
        binding.refreshLayout.setOnRefreshListener { homeViewModel.input(LoadHomePage()) }
        binding.banner.setContent {
            val list = banners.value
            if (list.isNotEmpty()) {
                BannerCarousel(modifier = Modifier.fillMaxSize(), banners = list, click = {})
            }
        }
        homeViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(9, this))
    }

    override fun initData() {
        if (homeViewModel.homePage != null) {
            showHomePage()
        } else {
            homeViewModel.input(LoadHomePage())
        }
    }

    /** Loads the toolbar's icon; TaskDispatcher image target 2 sets it as the navigation icon. */
    private fun loadToolbarIcon() {
        val context = requireContext()
        val request = ImageRequest.Builder(context)
            .data(R.drawable.ic_avatar_default)
            .target(TaskDispatcher(2, this))
            .build()
        Coil.imageLoader(context).enqueue(request)
    }

    /** Shows the loaded home page: banners, recommendations and topics. */
    fun showHomePage() {
        val page = homeViewModel.homePage ?: return
        banners.value = page.mBanners
        showRecommend()
        val topics = page.mTopics?.mList.orEmpty()
        topicAdapter.items = topics
        binding?.topicTitle?.visibility = if (topics.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the current set of recommended comics. */
    fun showRecommend() {
        recommendAdapter.items = homeViewModel.recommend
    }

    /** The home page load has ended (with its data or an error): the pull-to-refresh stops. */
    fun onHomeLoadEnded() {
        binding?.refreshLayout?.finishRefresh()
    }
}
