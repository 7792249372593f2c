package com.mivatia.module_anime.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import anime.AnimeActivityBinding
import animeintent.AnimeVideoPage
import app.dispatch.TaskDispatcher
import app.input.content.CallbackAdapter
import com.mivatia.base.ui.activity.BaseActivity
import com.mivatia.module_anime.viewmodel.AnimeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The video page of an anime chapter: asks for the chapter's video (TaskDispatcher type 0 brings
 * it back to [showVideo]) and plays it in the media3 player. The player view is padded with the
 * system-bar insets (TaskDispatcher insets type 2), and its fullscreen button turns the screen
 * between landscape and portrait (CallbackAdapter.setLandscape).
 */
class AnimeActivity : BaseActivity<AnimeActivityBinding>(AnimeActivityBinding::inflate) {

    val animeViewModel: AnimeViewModel by viewModel()

    /** The player of the chapter video, while the activity lives. */
    var player: ExoPlayer? = null
        private set

    override fun initView(savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, TaskDispatcher(2, this))
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        mBinding.playerView.player = exoPlayer
        mBinding.playerView.setFullscreenButtonClickListener(CallbackAdapter(0, this))
    }

    override fun initData() {
        animeViewModel.onOutput(this, Lifecycle.State.STARTED, TaskDispatcher(0, this))
        val pathWord = intent.getStringExtra(EXTRA_PATH_WORD).orEmpty()
        val chapterUuid = intent.getStringExtra(EXTRA_CHAPTER_UUID).orEmpty()
        animeViewModel.input(AnimeVideoPage(pathWord, chapterUuid, null))
    }

    /** Plays the video of the loaded chapter. */
    fun showVideo(page: AnimeVideoPage) {
        val video = page.video ?: return
        val exoPlayer = player ?: return
        title = video.mName
        exoPlayer.setMediaItem(MediaItem.fromUri(video.mVideo))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PATH_WORD = "path_word"
        private const val EXTRA_CHAPTER_UUID = "chapter_uuid"

        /** The intent that opens the video of chapter [chapterUuid] of the anime [pathWord]. */
        fun intent(context: Context, pathWord: String, chapterUuid: String): Intent =
            Intent(context, AnimeActivity::class.java)
                .putExtra(EXTRA_PATH_WORD, pathWord)
                .putExtra(EXTRA_CHAPTER_UUID, chapterUuid)
    }
}
