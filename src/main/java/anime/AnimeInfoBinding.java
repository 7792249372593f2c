/*
 * Gathers the anime info screen's toolbar, cover image, two text views and chapter list under a
 * LinearLayout root. inflate builds the root from the layout and hands it to bind. bind alone
 * performs the lookups and builds the holder once all five views are found.
 */
package anime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mivatia.copymanga.R;

/**
 * Views of the anime info (AnimeInfoFragment): toolbar, cover, name, brief and the chapter list.
 * Layout anime_fragment_info.
 */
public final class AnimeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView brief;

  @NonNull
  public final RecyclerView recyclerView;

  private AnimeInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ImageView cover, @NonNull TextView name, @NonNull TextView brief, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cover = cover;
    this.name = name;
    this.brief = brief;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added afterwards. A given parent
    // therefore only supplies layout params, unless attaching is requested.
    View root = inflater.inflate(R.layout.anime_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static AnimeInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first null lookup. The code after the block runs
    // only on that path, since the success path returns from inside it.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // name and brief are both TextViews, so only their absence is checked here. If their ids
      // were swapped in the layout, bind would still succeed with each field holding the other
      // view.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.brief;
      TextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new AnimeInfoBinding((LinearLayout) rootView, toolbar, cover, name, brief, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
