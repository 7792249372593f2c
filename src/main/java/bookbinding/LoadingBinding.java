/*
 * Wraps the item_loading layout's views in typed fields: a FrameLayout root and the progress text
 * view. The inflate overloads inflate the layout and pass the root to bind, which looks up the
 * progress text and throws when it is absent instead of returning a partial binding.
 */
package bookbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivatia.copymanga.R;

/**
 * Views of an image-loading item: the text that shows the download percent.
 * Layout item_loading.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView progressText;

  public LoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      // Breaking out of the labelled block skips the return and falls through to the throw.
      if (progressText == null) {
        break missingId;
      }

      // rootView is cast without a check; a root of another type throws ClassCastException here.
      return new LoadingBinding((FrameLayout) rootView, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
