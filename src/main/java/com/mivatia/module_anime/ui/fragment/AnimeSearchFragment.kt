package com.mivatia.module_anime.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import anime.AnimeSearchBinding
import animeintent.AnimeAccountLogin
import animeintent.AnimeAccountRegister
import animeintent.AnimeTokenRefresh
import app.dispatch.TaskDispatcher
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_anime.R
import com.mivatia.module_anime.model.req.RegReq
import com.mivatia.module_anime.model.resp.CartoonItem
import com.mivatia.module_anime.ui.adapter.CartoonPagingAdapter
import com.mivatia.module_anime.ui.dialog.showAccountDialog
import com.mivatia.module_anime.viewmodel.AnimeViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The anime search, opened from the anime home with a query: the paged results (a click opens the
 * anime's info), pull to refresh (refreshes the network site, then the results) and the account
 * dialog. Its intents come back through TaskDispatcher type 3; the pages through its run type 0.
 */
class AnimeSearchFragment : BaseFragment<AnimeSearchBinding>(AnimeSearchBinding::inflate) {

    val animeViewModel: AnimeViewModel by viewModel()

    private var pagingAdapter: CartoonPagingAdapter? = null

    private val query: String
        get() = requireArguments().getString(ARG_QUERY).orEmpty()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.toolbar.title = query
        mBinding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        mBinding.toolbar.setNavigationOnClickListener { navigateUp() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { navigateUp() }
        val adapter = CartoonPagingAdapter { openScreen(this, AnimeInfoFragment.newInstance(it.mPathWord, it.mName), AnimeInfoFragment.NAME) }
        pagingAdapter = adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        mBinding.refreshLayout.setOnRefreshListener { animeViewModel.input(AnimeTokenRefresh(null)) }
        mBinding.accountButton.setOnClickListener {
            showAccountDialog(
                requireContext(),
                onLogin = { username, password ->
                    showLoading()
                    animeViewModel.input(AnimeAccountLogin(username, password, null, null))
                },
                onRegister = { username, password ->
                    showLoading()
                    animeViewModel.input(AnimeAccountRegister(RegReq(username, password), null, null))
                }
            )
        }
        animeViewModel.account?.let { mBinding.accountButton.text = it }
    }

    override fun initData() {
        animeViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(3, this))
        if (animeViewModel.pagingFlow == null) animeViewModel.search(query)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                TaskDispatcher(0, this@AnimeSearchFragment).run()
            }
        }
    }

    /** Shows a page of results (TaskDispatcher run 0 through PagingCollector kind 5). */
    @Suppress("UNCHECKED_CAST")
    suspend fun submitPage(page: PagingData<Any>) {
        pagingAdapter?.submitData(page as PagingData<CartoonItem>)
    }

    /** The login went through: shows the account name. */
    fun onLoggedIn() {
        val account = animeViewModel.account ?: return
        binding?.accountButton?.text = account
        toast(getString(R.string.anime_login_ok, account))
    }

    /** The register went through. */
    fun onRegister(intent: AnimeAccountRegister) {
        toast(getString(R.string.anime_register_ok, intent.user?.mUsername ?: intent.reg.mUsername))
    }

    /** The site refresh has ended: reloads the results. */
    fun onSiteRefreshDone() {
        binding?.refreshLayout?.finishRefresh()
        pagingAdapter?.refresh()
    }

    /** The site refresh went through. */
    fun onSiteRefreshed() {
        toast(getString(R.string.anime_site_refreshed))
    }

    /** Shows a failure's message (or its code). */
    fun showError(code: Int, msg: String?) {
        toast(getString(R.string.anime_error, msg ?: code.toString()))
    }

    override fun onDestroyView() {
        pagingAdapter = null
        super.onDestroyView()
    }

    companion object {
        /** The back-stack name of this screen. */
        const val NAME = "AnimeSearch"
        private const val ARG_QUERY = "query"

        /** The search screen for [query]. */
        fun newInstance(query: String) = AnimeSearchFragment().apply { arguments = bundleOf(ARG_QUERY to query) }
    }
}
