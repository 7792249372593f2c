/*
 * Binds the theme layout: inflate creates its view tree, and bind finds the list by id under the
 * root and pairs it with the root, cast to LinearLayout. The fields are final, so each binding
 * keeps the views of the one tree it was built from.
 */
package mainbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivatia.copymanga.R;

/**
 * Views of the theme screen (StyleableFragment): the list of style options.
 * Layout fragment_styleable.
 */
public final class StyleableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  public StyleableBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the layout root rather than parent. parent only
    // supplies layout parameters, and attaching is done by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_styleable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static StyleableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root passed in is not a LinearLayout.
      return new StyleableBinding((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
