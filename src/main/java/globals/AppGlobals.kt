package globals

import session.TokenHolder

/** App-wide values. */
object AppGlobals {
    /** The signed-in user's token, empty for a guest ([TokenHolder.token]). */
    val userToken: String
        get() = TokenHolder.token
}
