/*
 * Holds typed references to the views of the chapter_item layout: a ConstraintLayout root with
 * several text fields, a cover card and image, and a circular loading indicator. inflate builds
 * the layout from a LayoutInflater without attaching it to the RecyclerView parent, then hands the
 * root to bind. bind looks up each child by id in a fixed order. It either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mivatia.copymanga.R;

public final class ChapterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView coverCard;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView statusText;

  /**
   * Stores the views as given with no checks; bind is the path that verifies each one exists.
   */
  public ChapterItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
       @NonNull MaterialCardView coverCard, @NonNull TextView subtitleText,
       @NonNull ImageView coverImage, @NonNull TextView authorText,
       @NonNull CircularProgressIndicator loadingIndicator, @NonNull TextView dateText,
       @NonNull TextView countText, @NonNull TextView tagText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.coverCard = coverCard;
    this.subtitleText = subtitleText;
    this.coverImage = coverImage;
    this.authorText = authorText;
    this.loadingIndicator = loadingIndicator;
    this.dateText = dateText;
    this.countText = countText;
    this.tagText = tagText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // attachToRoot is false because RecyclerView adds item views itself; the parent is passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.chapter_item, parent, false);
    return bind(root);
  }

  @NonNull
  public static ChapterItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    // Any failed lookup breaks out of this block; control reaches the return only when all eleven
    // lookups succeed.
    missingId: {
      id = R.id.title;
      // A view found under this id but of another type makes the cast throw ClassCastException
      // instead of the missing-view error.
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_card;
      MaterialCardView coverCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.author;
      TextView authorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The divider is required: if it is missing bind throws, even though the binding keeps no
      // field for it.
      id = R.id.divider;
      MaterialDivider divider = (MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.count;
      TextView countText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tagText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ChapterItemBinding((ConstraintLayout) rootView, titleText, coverCard, subtitleText,
          coverImage, authorText, loadingIndicator, dateText, countText, tagText, statusText);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
