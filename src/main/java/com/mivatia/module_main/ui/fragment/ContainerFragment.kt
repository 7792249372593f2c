package com.mivatia.module_main.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.views.DividerBinding
import app.binding2.DialogBinding
import app.dispatch.TaskDispatcher
import app.input.content.CallbackAdapter
import app.lambda.MultiCallbackLambda
import app.lambda2.DispatchLambda
import app.main.ui.MainViewModel
import appintent.LoadUpdateInfo
import coil.compose.setFadeAnimations
import coil.compose.showMaterialDialog
import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.base.ui.viewmodel.mvi.IntentCollector
import com.mivatia.copymanga.R
import com.mivatia.module_anime.ui.fragment.AnimeFragment
import com.mivatia.module_discover.ui.fragment.DiscoverComicFragment
import com.mivatia.module_home.ui.fragment.NewHomeFragment
import com.mivatia.module_main.model.resp.MainAppUpdateInfoResp
import mainbinding.ContainerBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import state.SuccessState

/**
 * The main container: the bottom navigation over a pager of the four pages (home, discover,
 * anime, browse history). Back on pages 1-2 returns to page 0; on the others the page gets the
 * fragment result "onBackPress<index>" (on page 0 the back goes on to the activity). When the
 * update info arrives with a newer version, it shows the update dialog.
 */
class ContainerFragment : BaseFragment<ContainerBinding>(ContainerBinding::inflate) {

    private val mainViewModel: MainViewModel by activityViewModel()

    /** Horizontal flings on the bottom navigation move between pages (DispatchLambda 22). */
    @Suppress("UNCHECKED_CAST")
    private val gestureDetector by lazy(DispatchLambda(22, this) as () -> GestureDetector)

    private var updateDialog: AlertDialog? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, TaskDispatcher(4, this))
        val pager = mBinding.viewPager
        pager.adapter = PageAdapter(this)
        pager.offscreenPageLimit = PAGES
        mBinding.bottomNavigation.inflateMenu(R.menu.main_bottom_navigation)
        mBinding.bottomNavigation.setOnItemSelectedListener { item ->
            val index = ITEMS.indexOf(item.itemId)
            if (index >= 0 && pager.currentItem != index) pager.setCurrentItem(index, false)
            true
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.bottomNavigation.menu.getItem(position).isChecked = true
            }
        })
        mBinding.bottomNavigation.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        val back = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            MultiCallbackLambda(16, this@ContainerFragment)(this)
        }
        // Back on the first page goes on to the activity, which leaves the app.
        childFragmentManager.setFragmentResultListener("onBackPress0", viewLifecycleOwner) { _, _ ->
            back.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            back.isEnabled = true
        }
    }

    override fun initData() {
        mainViewModel.onOutput(viewLifecycleOwner, Lifecycle.State.STARTED, IntentCollector { intent ->
            if (intent is LoadUpdateInfo && intent.mViewState == SuccessState) {
                val info = intent.info as? MainAppUpdateInfoResp
                if (info != null) showUpdateDialog(info)
            }
        })
    }

    /**
     * Shows the update dialog (CallbackAdapter 25) when [info] names a newer version than this one:
     * Later declines it, Update shows its download (CallbackAdapter 26).
     */
    private fun showUpdateDialog(info: MainAppUpdateInfoResp) {
        if (info.mVersionCode <= currentVersionCode() || updateDialog?.isShowing == true) return
        val root = layoutInflater.inflate(R.layout.dialog_update, null) as ConstraintLayout
        val title = root.findViewById<TextView>(R.id.panel_title)
        val tips = root.findViewById<TextView>(R.id.panel_tips)
        title.text = getString(R.string.main_update_title, info.mVersionName)
        tips.text = info.mContent
        val binding = DialogBinding(
            root, root.findViewById(R.id.btn_close), root.findViewById(R.id.btn_reversal), root.findViewById(R.id.btn_settings),
            root.findViewById(R.id.settings_panel), title, tips, root.findViewById(R.id.panel_value)
        )
        binding.negativeButton.setOnClickListener { updateDialog?.dismiss() }
        binding.positiveButton.setOnClickListener {
            updateDialog?.dismiss()
            showDownloadDialog(info)
        }
        updateDialog = showMaterialDialog(requireContext(), CallbackAdapter(25, binding))
    }

    /** The download of [info] (CallbackAdapter 26): its address and the button that opens it. */
    private fun showDownloadDialog(info: MainAppUpdateInfoResp) {
        val binding = DividerBinding.inflate(layoutInflater)
        val title = binding.root.findViewById<TextView>(R.id.divider_text_first)
        title.text = getString(R.string.main_update_title, info.mVersionName)
        (binding.content as TextView).text = info.mUrl
        binding.button.text = getString(R.string.main_update_download)
        binding.button.setOnClickListener {
            updateDialog?.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.mUrl)))
        }
        updateDialog = showMaterialDialog(requireContext(), CallbackAdapter(26, binding))
    }

    /**
     * Opens [fragment] over the container in the activity's container view, on the back stack
     * under [name] (a [com.mivatia.mangax.copymanga.entity.Fragments] name, which its back press pops).
     */
    fun open(fragment: Fragment, name: String?) {
        parentFragmentManager.beginTransaction().apply {
            setFadeAnimations()
            replace(R.id.container, fragment)
            addToBackStack(name)
        }.commit()
    }

    private fun currentVersionCode(): Long {
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    override fun onDestroyView() {
        updateDialog?.dismiss()
        updateDialog = null
        super.onDestroyView()
    }

    /** The pager's pages, made by their no-argument constructors. */
    private class PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = PAGES

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> NewHomeFragment()
            1 -> DiscoverComicFragment()
            2 -> AnimeFragment()
            else -> HistoryFragment()
        }
    }

    companion object {
        private const val PAGES = 4

        private val ITEMS = listOf(R.id.main_nav_home, R.id.main_nav_discover, R.id.main_nav_anime, R.id.main_nav_history)

        /** The container's binding (TaskDispatcher insets 4). */
        fun bindingOf(fragment: ContainerFragment): ContainerBinding = fragment.mBinding
    }
}
