/*
 * Holder for one folder row whose three views start null and are assigned by the adapter's create
 * step after construction.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;
    public TextView nameView;
    public TextView countView;

    public FolderViewHolder(View itemView) {
        super(itemView);
    }
}
