/*
 * Immutable settings model; mTitle is optional and defaults to null.
 */
package settings

data class SettingContentEntity(val mID: Int, val mResource: Int?,  val mContent: String,val mTitle:String? = null)
