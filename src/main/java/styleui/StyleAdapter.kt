package styleui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.mivatia.copymanga.R
import style.StyleItem

/** Told that the switch of a theme row was turned. */
fun interface StyleClick {
    fun onClick(item: StyleItem, checked: Boolean)
}

/** The theme screen's list: one switch row per [StyleItem]; turning a switch tells [onClick]. */
class StyleAdapter(private val onClick: StyleClick, val items: ArrayList<StyleItem>) :
    RecyclerView.Adapter<StyleAdapter.Holder>() {

    /** A row: the switch that shows the title and the state. */
    class Holder(val switch: MaterialSwitch) : RecyclerView.ViewHolder(switch)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.main_item_style, parent, false) as MaterialSwitch)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.text = item.mTitle
        holder.switch.isChecked = item.mChecked
        holder.switch.isEnabled = item.mEnabled
        holder.switch.alpha = if (item.mHighlighted || item.mEnabled) 1f else 0.5f
        holder.switch.setOnCheckedChangeListener { _, checked ->
            item.mChecked = checked
            onClick.onClick(item, checked)
        }
    }
}
