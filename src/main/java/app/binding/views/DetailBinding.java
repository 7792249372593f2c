/*
 * Holds eighteen views under a ConstraintLayout root. They are a button, a card, a chip group, a
 * tag layout, a cover image, a progress indicator, a RecyclerView list with a SmartRefreshLayout,
 * and text views for title, subtitle, author, update, count, description, rating, status and date.
 * Every view is handed in by the caller. The class stores them in public final fields and returns
 * the root from getRoot.
 */
package app.binding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DetailBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialButton button;

    public final MaterialCardView card;

    public final ChipGroup chipGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView authorText;

    public final ImageView coverImage;

    public final LinearLayoutCompat tagsLayout;

    /**
     * This is the scrolling list. refreshLayout is kept in its own field, and getRoot returns
     * neither of them.
     */
    public final RecyclerView list;

    public final CircularProgressIndicator progress;

    public final TextView updatedText;

    public final TextView countText;

    public final SmartRefreshLayout refreshLayout;

    public final TextView descriptionText;

    public final TextView ratingText;

    public final TextView statusText;

    public final TextView dateText;

    /// Constructor
    public DetailBinding(ConstraintLayout root, MaterialButton button, MaterialCardView card, ChipGroup chipGroup, TextView titleText, TextView subtitleText, TextView authorText, ImageView coverImage, LinearLayoutCompat tagsLayout,
                         RecyclerView list, CircularProgressIndicator progress, TextView updatedText, TextView countText, SmartRefreshLayout refreshLayout, TextView descriptionText, TextView ratingText, TextView statusText, TextView dateText) {
        // Constructor parameters follow the field declaration order one for one, so the eighteen
        // arguments map by position. Swapping two TextView arguments compiles silently and puts
        // text in the wrong view.
        this.root = root;
        this.button = button;
        this.card = card;
        this.chipGroup = chipGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.coverImage = coverImage;
        this.tagsLayout = tagsLayout;
        this.list = list;
        this.progress = progress;
        this.updatedText = updatedText;
        this.countText = countText;
        this.refreshLayout = refreshLayout;
        this.descriptionText = descriptionText;
        this.ratingText = ratingText;
        this.statusText = statusText;
        this.dateText = dateText;
    }
    /**
     * Returns the outer ConstraintLayout, not refreshLayout or list, so it is the view a parent
     * should attach.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
