/*
 * Binds a list of media folders to rows, each showing a cover, a label with name and count, and an
 * optional count badge. The row whose folder matches the picker config's current folder is marked
 * selected. Covers load through the config's image loader in that loader's coroutine scope.
 * Creating a row also applies the config's album style, or defaults when none is set.
 */
package app.picker;

import app.config.PickerConfig;
import app.engine.ImageLoader;
import app.image.FlowTransformers;
import app.image.LoadImageTask;
import app.picker.holder.FolderClickListener;
import app.picker.listener.FolderItemListener;
import app.style.FolderItemStyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.C0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c0_2;

import com.google.common.collect.e4_2;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;

import T5.d_2;

public final class FolderAdapter extends c0_2 {
    /**
     * Item count reads this directly, so it must be set to a non-null list before the list is
     * shown.
     */
    public ArrayList folders;
    public FolderItemListener listener;
    public final PickerConfig selectionConfig;

    public FolderAdapter(PickerConfig selectionConfig) {
        super();
        this.selectionConfig = selectionConfig;
    }

    @Override
    public final int c() {
        return this.folders.size();
    }

    public final ArrayList getFolders() {
        // When none is set, this returns a new empty list without storing it, so adding to that
        // result does not change the adapter.
        ArrayList current = this.folders;
        ArrayList result = current;
        if (current == null) {
            result = new ArrayList();
        }

        return result;
    }

    @Override
    public final void n(C0_2 viewHolder, int position) {
        final FolderViewHolder holder = (FolderViewHolder)viewHolder;
        final LocalMediaFolder folder = (LocalMediaFolder)this.folders.get(position);
        String folderName = folder.f();
        final int totalCount = folder.y;
        String firstPath = folder.w;
        TextView countView = holder.countView;
        int visibility;
        // The badge is hidden with INVISIBLE (4) rather than GONE, so it still takes up its space;
        // VISIBLE is 0.
        if (folder.z) {
            visibility = 0;
        } else {
            visibility = 4;
        }

        countView.setVisibility(visibility);
        PickerConfig config = this.selectionConfig;
        LocalMediaFolder currentFolder = config.currentFolder;
        boolean selected;
        // Folders are matched by their c field, not by identity, so a fresh object for the same
        // folder still shows as selected; with no current folder, no row is selected.
        if (currentFolder != null && folder.c == currentFolder.c) {
            selected = true;
        } else {
            selected = false;
        }

        View itemView = holder.a_2;
        itemView.setSelected(selected);
        boolean defaultCover = e4_2.c0(folder.x);
        ImageView coverView = holder.coverView;
        // When the check on x passes, a fixed drawable is shown and no image load is started.
        if (defaultCover) {
            coverView.setImageResource(2131231118);
        } else {
            ImageLoader loader = config.imageLoader;
            if (loader != null) {
                Context context = itemView.getContext();
                FlowTransformers transformers = (FlowTransformers)loader;
                d_2.T(context, "context");
                d_2.T(firstPath, "url");
                d_2.T(coverView, "imageView");
                // The load is launched only when this check on the context passes; otherwise the
                // cover keeps whatever image the recycled view last held.
                if (e4_2.c(context)) {
                    LoadImageTask loadImageTask = new LoadImageTask(context, firstPath, coverView, null);
                    BuildersKt.c(transformers.scope, null, null, loadImageTask, 3);
                }
            }
        }

        // Built from a string resource with the folder name and total count as its two format
        // arguments.
        String label = itemView.getContext().getString(2131952130, folderName, totalCount);
        holder.nameView.setText(label);
        // The listener captures this position and folder at bind time, which is why it is set
        // again on every bind.
        itemView.setOnClickListener(new FolderClickListener(this, position, folder));
    }

    @Override
    public final C0_2 o(RecyclerView parent, int viewType) {
        parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558606, parent, false);
        FolderViewHolder holder = new FolderViewHolder(itemView);
        holder.coverView = (ImageView)itemView.findViewById(2131362168);
        TextView nameView = (TextView)itemView.findViewById(2131362700);
        holder.nameView = nameView;
        TextView countView = (TextView)itemView.findViewById(2131362702);
        holder.countView = countView;
        FolderItemStyle style = (FolderItemStyle)this.selectionConfig.styleManager.albumStyle;
        FolderItemStyle itemStyle = style;
        if (style == null) {
            itemStyle = new FolderItemStyle();
        }

        // A style value of 0 keeps the layout's own setting; text size is applied only when
        // positive, in scaled pixels as setTextSize(float) uses.
        int value = itemStyle.itemBackground;
        if (value != 0) {
            itemView.setBackgroundResource(value);
        }

        value = itemStyle.countBackground;
        if (value != 0) {
            countView.setBackgroundResource(value);
        }

        value = itemStyle.textColor;
        if (value != 0) {
            nameView.setTextColor(value);
        }

        value = itemStyle.textSize;
        if (value > 0) {
            nameView.setTextSize((float)value);
        }

        return holder;
    }
}
