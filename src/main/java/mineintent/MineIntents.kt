package mineintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import com.mivatia.module_mine.model.resp.MineUserInfoResp

/** The intents of the account module. */
abstract class MineIntent : BaseMviIntent()

/** Logs in with [username] and [password]; [result] is the stored login once it succeeded. */
class MineLogin(val username: String, val password: String) : MineIntent() {
    var result: MineLoginResultsOkResp? = null
}

/** Registers an account with [username] and [password]. */
class MineRegister(val username: String, val password: String) : MineIntent()

/** Asks for the account info; [info] is the info read, null before it arrives. */
data class LoadUserInfo(val info: MineUserInfoResp? = null) : MineIntent()
