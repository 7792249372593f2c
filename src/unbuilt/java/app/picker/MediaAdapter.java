/*
 * Lists local media for the picker, with an optional camera tile in front when showCamera is set.
 * The tile shifts every media index by one, so item count, view type and binding all subtract it
 * before reading medias. View types choose both the layout and the holder class: 1 is the camera,
 * 2 is an image, and 3 and 4 are playable.
 */
package app.picker;

import app.config.ConfigProvider;
import app.config.PickerConfig;
import app.picker.holder.CameraViewHolder;
import app.picker.holder.ImageViewHolder;
import app.picker.holder.MediaViewHolder;
import app.picker.holder.PlayableMediaViewHolder;
import app.picker.listener.MediaItemListener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.d_2;
import androidx.recyclerview.widget.C0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c0_2;

import com.google.common.collect.e4_2;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class MediaAdapter extends c0_2 {
    public ArrayList medias = new ArrayList();
    public final PickerConfig selectionConfig;
    /**
     * Cast to MediaItemListener each time a media row binds, so whatever is stored here must
     * implement it.
     */
    public Object selector;
    public boolean showCamera;
    public final Object context;

    public MediaAdapter(Context context, PickerConfig selectionConfig) {
        super();
        this.selectionConfig = selectionConfig;
        this.context = context;
    }

    @Override
    public final int c() {
        // With the camera tile, the count is one more than the media list; for example, 5 media
        // give 6 items.
        boolean hasCamera = this.showCamera;
        int size = this.medias.size();
        int count = size;
        if (hasCamera) {
            count = size + 1;
        }

        return count;
    }

    @Override
    public final int e(int position) {
        int viewType = 1;
        boolean hasCamera = this.showCamera;
        // Position 0 with the camera tile keeps type 1; otherwise the index drops the tile, so
        // position 3 reads medias[2]. Type 3 wins when h0 matches the mime type, then 4 when c0
        // does, and 2 otherwise.
        if (!hasCamera || position != 0) {
            int index;
            if (hasCamera) {
                index = position - 1;
            } else {
                index = position;
            }

            String mimeType = ((LocalMedia)this.medias.get(index)).Q;
            if (e4_2.h0(mimeType)) {
                viewType = 3;
            } else {
                viewType = 2;
                if (e4_2.c0(mimeType)) {
                    viewType = 4;
                }
            }
        }

        return viewType;
    }

    @Override
    public final void n(final C0_2 viewHolder, int position) {
        MediaViewHolder holder = (MediaViewHolder)viewHolder;
        // Camera rows get only a click handler bound to this adapter and never receive media data.
        if (this.e(position) == 1) {
            androidx.appcompat.app.c_2 cameraClick = new androidx.appcompat.app.c_2(9, this);
            holder.a_2.setOnClickListener(cameraClick);
        } else {
            int index;
            if (this.showCamera) {
                index = position - 1;
            } else {
                index = position;
            }

            LocalMedia media = (LocalMedia)this.medias.get(index);
            holder.bindData(media, index);
            // The listener is set after bindData on every bind, so a recycled holder points at the
            // current selector.
            holder.listener = (MediaItemListener)this.selector;
        }
    }

    @Override
    public final C0_2 o(final RecyclerView parent, final int viewType) {
        int layoutId;
        // Each view type has its own layout; any type other than 1, 3 or 4 falls back to the image
        // layout.
        if (viewType != 1) {
            if (viewType != 3) {
                if (viewType != 4) {
                    layoutId = 2131558618;
                } else {
                    layoutId = 2131558616;
                }
            } else {
                layoutId = 2131558619;
            }
        } else {
            layoutId = 2131558617;
        }

        int holderType = MediaViewHolder.VIEW_TYPE;
        View itemView = d_2.x(parent, layoutId, parent, false);
        MediaViewHolder holder;
        if (viewType != 1) {
            PickerConfig config = this.selectionConfig;
            if (viewType != 3) {
                if (viewType != 4) {
                    holder = new ImageViewHolder(itemView, config);
                } else {
                    // The playable holder takes a mode flag: 0 for type 4 and 1 for type 3.
                    holder = new PlayableMediaViewHolder(itemView, config, 0);
                }
            } else {
                holder = new PlayableMediaViewHolder(itemView, config, 1);
            }
        } else {
            holder = new CameraViewHolder(itemView);
            TextView titleView = (TextView)itemView.findViewById(2131362691);
            holder.config = ConfigProvider.getInstance().getConfig();
            holder.config.styleManager.getMainStyle();
            if (e4_2.k(null)) {
                titleView.setText(null);
            } else if (holder.config.chooseMode == 3) {
                titleView.setText(itemView.getContext().getString(2131952193));
            }
        }

        return holder;
    }
}
