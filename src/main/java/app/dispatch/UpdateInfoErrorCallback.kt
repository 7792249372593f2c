package app.dispatch

import com.mivatia.base.tools.extensions.showSnackBar
import com.mivatia.base.tools.extensions.toast
import com.mivatia.module_mine.R
import com.mivatia.module_mine.ui.fragment.MineUpdateInfoFragment
import state.StateCallback

/**
 * The account-info screen's error callback: run after the loading is hidden, it shows the failed
 * request's [code] and [message] on the screen.
 */
class UpdateInfoErrorCallback(
    private val fragment: MineUpdateInfoFragment,
    private val code: Int,
    private val message: String?
) : StateCallback {
    override fun run() {
        val text = fragment.getString(R.string.mine_error, code, message ?: fragment.getString(R.string.unknown))
        val view = fragment.binding?.root
        if (view != null) showSnackBar(view, text) else toast(text)
    }
}
