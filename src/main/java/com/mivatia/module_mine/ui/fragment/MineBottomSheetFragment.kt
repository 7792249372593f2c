package com.mivatia.module_mine.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.TaskDispatcher
import app.main.ui.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivatia.base.tools.extensions.collectIn
import com.mivatia.mangax.copymanga.entity.Fragments
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import com.mivatia.module_main.ui.fragment.SettingsDialog
import com.mivatia.module_main.ui.fragment.StyleableFragment
import com.mivatia.module_main.ui.fragment.UpdateHistoryFragment
import com.mivatia.module_mine.R
import kotlinx.coroutines.launch
import mineadapter.UpdateInfoAdapter
import minebinding.BottomSheetBinding
import minevm.MineViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user sheet: avatar, nickname and logout of the stored login (TaskDispatcher 8 fills them),
 * and its items ([mItems]: drawable id, title): "Log in" (replaced by "User info" once logged in)
 * and "Register", then the app's settings dialog, theme, about and update-history screens. An item
 * opens its screen over the main container; the avatar opens
 * [MineIconFragment]. Show it with `MineBottomSheetFragment().show(fragmentManager, tag)`.
 */
class MineBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetBinding? = null

    /** The view binding; reading it while the view does not exist throws. */
    val mBinding: BottomSheetBinding
        get() = _binding!!

    /** The context; reading it while not attached throws. */
    val mContext: Context
        get() = requireContext()

    val mineViewModel: MineViewModel by viewModel()

    /** The app-data view model of the activity (the settings dialog saves through it). */
    private val mainViewModel: MainViewModel by activityViewModel()

    /** The sheet's items: drawable id and title. */
    val mItems: MutableList<Pair<Int, String>> = mutableListOf()

    private var mAdapter: UpdateInfoAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mItems.clear()
        mItems.add(Pair(R.drawable.mine_ic_login, getString(R.string.mine_login)))
        mItems.add(Pair(R.drawable.mine_ic_register, getString(R.string.mine_register)))
        // The app's own screens follow the account entries (TaskDispatcher 8 replaces only the first).
        mItems.add(Pair(R.drawable.main_ic_settings, getString(R.string.main_settings_title)))
        mItems.add(Pair(R.drawable.main_ic_styleable, getString(R.string.main_styleable_title)))
        mItems.add(Pair(R.drawable.main_ic_about, getString(R.string.main_about_title)))
        mItems.add(Pair(R.drawable.main_ic_update_history, getString(R.string.main_update_history_title)))
        val adapter = UpdateInfoAdapter(mItems) { item -> onItemClick(item.first) }
        mAdapter = adapter
        mBinding.list.layoutManager = LinearLayoutManager(mContext)
        mBinding.list.adapter = adapter
        mBinding.name.text = getString(R.string.mine_guest)
        mBinding.icon.setOnClickListener { open(MineIconFragment(), Fragments.Icon.name) }
        mBinding.logout.setOnClickListener {
            lifecycleScope.launch {
                mineViewModel.logout()
                dismiss()
            }
        }
        val dispatcher = TaskDispatcher(8, this)
        collectIn(mineViewModel.loginResult, this) { value ->
            dispatcher.onValue(value)
            // TaskDispatcher may have replaced the first item.
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun onItemClick(drawableId: Int) {
        when (drawableId) {
            R.drawable.mine_ic_login -> open(MineLoginFragment(), Fragments.Login.name)
            R.drawable.mine_ic_register -> open(MineRegFragment(), Fragments.Reg.name)
            R.drawable.ic_person -> open(MineUpdateInfoFragment(), null)
            R.drawable.main_ic_settings -> {
                SettingsDialog(requireActivity(), mainViewModel).show()
                dismiss()
            }
            R.drawable.main_ic_styleable -> open(StyleableFragment(), Fragments.Styleable.name)
            R.drawable.main_ic_about -> open(AboutAuthorFragment(), Fragments.About.name)
            R.drawable.main_ic_update_history -> open(UpdateHistoryFragment(), null)
        }
    }

    /** Opens [fragment] over the main container under the back-stack [name] and closes the sheet. */
    private fun open(fragment: Fragment, name: String?) {
        requireActivity().openMineScreen(fragment, name)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter = null
        _binding = null
    }
}
