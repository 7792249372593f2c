package mineintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/** The intents of the account module. */
abstract class MineIntent : BaseMviIntent()

/** Logs in. */
class MineLogin : MineIntent()

/** Registers an account. */
class MineRegister : MineIntent()

/** Asks for the account info; [info] is the info read, null before it arrives. */
data class LoadUserInfo(val info: Any? = null) : MineIntent()
