package com.mivatia.module_anime.ui.fragment

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import anime.AnimeInfoBinding
import animeintent.AnimeChapterList
import animeintent.AnimeInfoPage
import app.dispatch.TaskDispatcher
import app.lambda.MultiCallbackLambda
import coil.load
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_anime.R
import com.mivatia.module_anime.ui.activity.AnimeActivity
import com.mivatia.module_anime.ui.adapter.AnimeChapterAdapter
import com.mivatia.module_anime.viewmodel.AnimeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The info of one anime, opened from a click in the home or search list: name, brief and cover,
 * and its chapters (a click plays the chapter in [AnimeActivity]). Its intents come back through
 * TaskDispatcher type 2; back (MultiCallbackLambda kind 8) leaves it.
 */
class AnimeInfoFragment : BaseFragment<AnimeInfoBinding>(AnimeInfoBinding::inflate) {

    val animeViewModel: AnimeViewModel by viewModel()

    private var chapterAdapter: AnimeChapterAdapter? = null

    private val pathWord: String
        get() = requireArguments().getString(ARG_PATH_WORD).orEmpty()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.toolbar.title = requireArguments().getString(ARG_NAME).orEmpty()
        mBinding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        mBinding.toolbar.setNavigationOnClickListener { navigateUp() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            MultiCallbackLambda(8, this@AnimeInfoFragment).invoke(this)
        }
        val adapter = AnimeChapterAdapter { chapter ->
            startActivity(AnimeActivity.intent(requireContext(), pathWord, chapter.mUuid))
        }
        chapterAdapter = adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
    }

    override fun initData() {
        animeViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, TaskDispatcher(2, this))
        showLoading()
        animeViewModel.input(AnimeInfoPage(pathWord, null))
        animeViewModel.input(AnimeChapterList(pathWord, null))
    }

    /** Shows the anime's details. */
    fun onInfo(intent: AnimeInfoPage) {
        val info = intent.info ?: return
        val binding = binding ?: return
        binding.toolbar.title = info.mName
        binding.name.text = info.mName
        binding.brief.text = info.mBrief.orEmpty()
        info.mCover?.let { binding.cover.load(it) }
    }

    /** Shows the anime's chapters. */
    fun onChapters(intent: AnimeChapterList) {
        chapterAdapter?.submit(intent.chapters?.mList.orEmpty())
    }

    /** Shows a failure of the info (kind 1) or the chapters (kind 2). */
    fun showError(kind: Int, code: Int, msg: String?) {
        if (kind == 2) hideLoading()
        toast(getString(R.string.anime_error, msg ?: code.toString()))
    }

    override fun onDestroyView() {
        chapterAdapter = null
        super.onDestroyView()
    }

    companion object {
        /** The back-stack name of this screen. */
        const val NAME = "AnimeInfo"
        private const val ARG_PATH_WORD = "path_word"
        private const val ARG_NAME = "name"

        /** The info screen of the anime [pathWord] (its [name] shows until the info comes). */
        fun newInstance(pathWord: String, name: String) =
            AnimeInfoFragment().apply { arguments = bundleOf(ARG_PATH_WORD to pathWord, ARG_NAME to name) }
    }
}
