/*
 * Binds the list_card_item layout: inflate creates the row detached from any parent, checks seven
 * child IDs in order, and returns a binding over six of them plus the LinearLayoutCompat root. The
 * first ID not found aborts with a NullPointerException naming it. Fields are final, so each
 * binding stays tied to the views of one inflation.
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

/** A view binding for card list item views. */
public final class CardListItemBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final TextView badge;

  @NonNull public final TextView duration;

  @NonNull public final ImageView icon;

  @NonNull public final CircularProgressIndicator progress;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  /**
   * Arguments are matched by position; badge, duration, subtitle and title are all TextViews, so
   * their order matters.
   */
  public CardListItemBinding(
      @NonNull ImageView icon,
      @NonNull TextView badge,
      @NonNull TextView duration,
      @NonNull TextView subtitle,
      @NonNull TextView title,
      @NonNull LinearLayoutCompat rootView,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.badge = badge;
    this.duration = duration;
    this.icon = icon;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable RecyclerView parent) {
    // attachToRoot is false, so the row is not added to parent; parent, possibly null, only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.list_card_item, parent, false);
    // i is reassigned before each lookup so the exception below can name whichever ID failed.
    int i = R.id.badge;
    TextView badge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
    if (badge != null) {
      // The card is required in the layout but not kept in the binding.
      i = R.id.content_card;
      if ((MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(root, i) != null) {
        i = R.id.duration;
        TextView duration = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
        if (duration != null) {
          i = R.id.icon;
          ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
          if (icon != null) {
            i = R.id.progress;
            CircularProgressIndicator progress = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
            if (progress != null) {
              i = R.id.subtitle;
              TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
              if (subtitle != null) {
                i = R.id.title;
                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                if (title != null) {
                  // The cast requires the layout's top view to be a LinearLayoutCompat, or it
                  // throws ClassCastException.
                  return new CardListItemBinding(
                      icon, badge, duration, subtitle, title, (LinearLayoutCompat) root, progress);
                }
              }
            }
          }
        }
      }
    }
    // If content_card is absent, for example, the badge lookup has already passed and i holds
    // R.id.content_card for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
  }
}
