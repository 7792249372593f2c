/*
 * Immutable settings model holding a Boolean mEnable; mResource defaults to null.
 */
package settings

data class SettingSwitchEntity(
    val mID: Int,
    val mResource: Int? = null,
    val mContent: String,
    val mEnable:Boolean
)
