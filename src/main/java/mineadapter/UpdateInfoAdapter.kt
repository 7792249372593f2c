package mineadapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of an icon and a text ([items]: drawable id, text), for the account info and the user
 * sheet's items; a click on a row hands its item to [onClick].
 */
class UpdateInfoAdapter(
    val items: MutableList<Pair<Int, String>>,
    private val onClick: (Pair<Int, String>) -> Unit
) : RecyclerView.Adapter<UpdateInfoAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            minHeight = (48 * density).toInt()
            compoundDrawablePadding = (16 * density).toInt()
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.second
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.first, 0, 0, 0)
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
