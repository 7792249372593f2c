/*
 * Immutable settings model with a required mTitle; mResource defaults to null.
 */
package settings

data class SettingTitleEntity(
    val mID: Int,
    val mResource: Int? = null,
    val mTitle: String,
)
