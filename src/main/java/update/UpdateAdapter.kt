/*
 * RecyclerView adapter that shows updates with their time, version name and notes, where each
 * row's button expands or collapses the notes through a motion transition. Rows arrive through
 * appendUpdates, which can stagger insertions.
 */
package update

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.UpdateItemBinding
import coil.compose.setThrottledClickListener
import com.mivatia.module_main.R
import com.mivatia.module_main.model.resp.update.Update
import kotlinx.coroutines.delay

class UpdateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the adapter is used; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updates: ArrayList<Update>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = UpdateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .let {
            UpdateViewHolder(it).apply {
                binding.updateUp.setThrottledClickListener(0L, {
                    // Progress above zero means the row is expanded or mid-transition, so it
                    // collapses; otherwise it expands only when the notes run past five lines.
                    if (binding.contentRoot.progress > 0) binding.contentRoot.transitionToStart()
                    else if (binding.contentText.layout.lineCount > 5) binding.contentRoot.transitionToEnd()
                }, 6)
            }
        }

    override fun getItemCount() = updates.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as UpdateViewHolder).apply {
            val item = updates[position]

            binding.run {
                timeText.text = itemView.context.getString(R.string.updated_at_2, item.mTime)
                versionText.text = item.mVersionName
                contentText.text = item.mContent
            }
        }
    }

    /**
     * Appends to the existing list rather than replacing it, notifying each item's insertion at its position in the list.
     */
    suspend fun appendUpdates(
        updates: List<Update>,
        time: Long = 0L
    ) = updates.forEachIndexed { index, update ->
        this.updates.add(update)
        // With 3 existing items, the first appended update is added and reported at index 3.
        notifyItemInserted(this.updates.lastIndex)
        delay(time)
    }
}
