package style

/**
 * One row of the theme screen: [mTitle], whether it is on ([mChecked]), whether it is shown
 * highlighted ([mHighlighted]) and whether it can be switched ([mEnabled]).
 */
data class StyleItem(
    val mTitle: String,
    var mChecked: Boolean,
    val mHighlighted: Boolean,
    val mEnabled: Boolean
)
