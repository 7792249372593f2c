/*
 * Collects the user sheet's root and four child views into one object so the sheet's code can
 * reach them without id lookups. inflate creates the layout, optionally adds it to a parent and
 * passes the root to bind. bind looks up icon, name, logout and list in that order and builds the
 * binding only if all four are found, throwing on the first one absent.
 */
package minebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;

/**
 * Views of the user sheet (MineBottomSheetFragment): avatar, nickname, the logout button, hidden until login data is shown,
 * and the list of the sheet's items.
 * Layout fragment_bottom_sheet.
 */
public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final RecyclerView list;

  /**
   * Takes the views as given: no lookup or null check happens here, so bind is the path that
   * ensures each field refers to a view in the tree.
   */
  public BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull MaterialButton logout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.logout = logout;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater resolve the root's layout parameters
    // against parent and still return the root itself; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws a ClassCastException.
      return new BottomSheetBinding((LinearLayout) rootView, icon, name, logout, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
