/*
 * Holds final references to a ConstraintLayout root and eight child views: a card, a ChipGroup, an
 * icon, a progress indicator and four TextViews. With no inflate method, the caller must find and
 * pass each view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** A view binding for card views. */
public final class DetailCardBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ChipGroup chipGroup;

  @NonNull public final MaterialCardView card;

  @NonNull public final TextView duration;

  @NonNull public final ImageView icon;

  @NonNull public final CircularProgressIndicator progress;

  @NonNull public final TextView status;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  /**
   * Parameters do not follow field order. Title, subtitle, status and duration are all TextViews,
   * so a misordered call compiles but binds the wrong text.
   */
  public DetailCardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView title,
      @NonNull MaterialCardView card,
      @NonNull ChipGroup chipGroup,
      @NonNull TextView subtitle,
      @NonNull ImageView icon,
      @NonNull CircularProgressIndicator progress,
      @NonNull TextView status,
      @NonNull TextView duration) {
    this.rootView = rootView;
    this.title = title;
    this.card = card;
    this.chipGroup = chipGroup;
    this.subtitle = subtitle;
    this.icon = icon;
    this.progress = progress;
    this.status = status;
    this.duration = duration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
