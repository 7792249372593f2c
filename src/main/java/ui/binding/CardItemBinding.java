/*
 * Holds final references to eight child views of the item_card layout and its LinearLayoutCompat
 * root. inflate creates the root without attaching it, looks up each child by ID in a fixed order,
 * and calls the constructor only when every lookup succeeds. The first missing view ends the chain
 * with a NullPointerException that carries its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mivatia.copymanga.R;

/** A view binding for card item views. */
public final class CardItemBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final TextView badge;

  @NonNull public final MaterialCardView card;

  @NonNull public final TextView duration;

  @NonNull public final ImageView icon;

  @NonNull public final CircularProgressIndicator progress;

  @NonNull public final TextView status;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  /**
   * Parameters do not follow field order, and five of them are TextViews, so a swapped argument
   * still compiles but binds the wrong view.
   */
  public CardItemBinding(
      @NonNull ImageView icon,
      @NonNull TextView badge,
      @NonNull TextView duration,
      @NonNull TextView status,
      @NonNull TextView subtitle,
      @NonNull TextView title,
      @NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView card,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.duration = duration;
    this.icon = icon;
    this.progress = progress;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable RecyclerView parent) {
    // Passing false keeps the row out of parent; parent, which may be null, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    // i is set to the ID being looked up before each lookup, so after a failed lookup it names the
    // missing view for the exception.
    int i = R.id.badge;
    TextView badge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
    if (badge != null) {
      i = R.id.card;
      MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
      if (card != null) {
        i = R.id.duration;
        TextView duration = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
        if (duration != null) {
          i = R.id.icon;
          ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
          if (icon != null) {
            i = R.id.status;
            TextView status = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
            if (status != null) {
              i = R.id.progress;
              CircularProgressIndicator progress = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
              if (progress != null) {
                i = R.id.subtitle;
                TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                if (subtitle != null) {
                  i = R.id.title;
                  TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                  if (title != null) {
                    // Reached only when all eight lookups returned non-null; the cast throws
                    // ClassCastException if the layout's top view is not a LinearLayoutCompat.
                    return new CardItemBinding(
                        icon,
                        badge,
                        duration,
                        status,
                        subtitle,
                        title,
                        (LinearLayoutCompat) root,
                        card,
                        progress);
                  }
                }
              }
            }
          }
        }
      }
    }
    // If status is absent, for example, i still equals R.id.status, so the message ends with that
    // view's full resource name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
  }
}
