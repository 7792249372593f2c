/*
 * Gives the update-history code direct handles on its root, refresh layout and list. inflate
 * creates the layout and forwards its root to bind, which looks up the two children in order,
 * refresh then list. bind builds the binding only when both exist and otherwise throws with the
 * name of the first id not found.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the update-history screen (UpdateHistoryFragment): a refresh layout around the list of versions.
 * Layout fragment_update_history.
 */
public final class UpdateHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView list;

  public UpdateHistoryBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater gives back the layout's root, which is what bind must
    // receive; the optional addView after it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static UpdateHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, for example, with refresh present but list absent,
      // the break leaves R.id.list in id and the message names list.
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new UpdateHistoryBinding((LinearLayout) rootView, refresh, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
