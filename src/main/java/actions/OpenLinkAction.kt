package actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import appintent.LoadAboutPage
import com.mivatia.module_main.ui.fragment.AboutAuthorFragment
import state.StateCallback

/**
 * Opens a link from the about page once its data has loaded. Kind 1: puts the project address
 * into the VIEW [viewIntent] and starts it; with no app to open it the fragment is told through
 * onLinkError.
 */
class OpenLinkAction(
    private val kind: Int,
    private val viewIntent: Intent,
    private val intent: LoadAboutPage,
    private val fragment: AboutAuthorFragment
) : StateCallback {
    override fun run() {
        when (kind) {
            1 -> {
                viewIntent.data = Uri.parse(PROJECT_URL)
                try {
                    fragment.startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                    fragment.onLinkError(viewIntent, -1, e.message)
                }
            }
        }
    }

    companion object {
        /** The project's page, at the address the app's data files come from. */
        const val PROJECT_URL = "https://gitlab.com/sample-user/sample-app"
    }
}
