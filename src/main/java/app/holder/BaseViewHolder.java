package app.holder;

import android.view.View;

import androidx.recyclerview.widget.C0_2;

/**
 * Common base for the app's view holders; adds nothing beyond passing the item view up.
 */
public abstract class BaseViewHolder extends C0_2 {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
