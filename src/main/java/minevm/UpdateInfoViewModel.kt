package minevm

import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The account-info screen's rows (icon drawable id, text), kept across view re-creation; filled
 * from the stored login and refreshed from the account info.
 */
class UpdateInfoViewModel : ViewModel() {
    val items: MutableList<Pair<Int, String>> = mutableListOf()

    companion object {
        /**
         * The day of an account's creation time, e.g. "2023-11-02T09:30:00" (or with a space
         * instead of the T, or with a fraction or zone after the seconds) gives "2023-11-02".
         * Throws on text that is no such time.
         */
        fun formatDate(created: String): String {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { isLenient = false }
            val date = parser.parse(created.replace(' ', 'T').take(19))!!
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        }
    }
}
