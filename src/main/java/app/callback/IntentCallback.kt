package app.callback

import app.intent.GroupIntent
import app.intent.NoticeIntent
import app.intent.SiteIntent
import app.intent.UpdateHistoryIntent
import app.intent.UpdateInfoIntent
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviReducer

/**
 * The reducer AppConfigViewModel gives launchFlow: each value read becomes a copy of [intent]
 * holding it. [kind] names the intent: 22 notice, 23 group, 24 site, 25 update history, 26 update
 * info; a kind paired with another intent type throws ClassCastException.
 */
class IntentCallback(private val intent: MviIntent, private val kind: Int) : MviReducer {
    override fun reduce(value: Any?): MviIntent = when (kind) {
        22 -> (intent as NoticeIntent).copy(notice = value)
        23 -> (intent as GroupIntent).copy(group = value)
        24 -> (intent as SiteIntent).copy(site = value)
        25 -> (intent as UpdateHistoryIntent).copy(history = value)
        26 -> (intent as UpdateInfoIntent).copy(info = value)
        else -> throw IllegalArgumentException("IntentCallback kind $kind")
    }
}
