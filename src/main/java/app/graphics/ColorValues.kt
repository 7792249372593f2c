package app.graphics

import androidx.compose.ui.graphics.Color

/**
 * Compose [Color] helpers for a color packed in a Long, callable from Java, which cannot reach
 * the value class's mangled members (equals-impl0, toString-impl, copy).
 */
object ColorValues {
    @JvmStatic
    fun equalsColor(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic
    fun toColorString(color: Long): String = Color(color.toULong()).toString()

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
