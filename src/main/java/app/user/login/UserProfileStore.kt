package app.user.login

import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user as the account screens show it: the avatar path of the stored login result
 * and the login result itself, published (null for a guest). Filled by [UserProfileLoader], cleared
 * by [LoginStateReset].
 */
class UserProfileStore {
    var iconUrl: String? = null
    val userState = MutableStateFlow<MineLoginResultsOkResp?>(null)
}
