package update

import androidx.recyclerview.widget.RecyclerView
import binding.UpdateItemBinding

/**
 * Holds one update-history item's views for UpdateAdapter.
 */
class UpdateViewHolder(val binding: UpdateItemBinding) : RecyclerView.ViewHolder(binding.root)
