/*
 * Ties the views of one inflated discover_comic layout to typed fields. inflate creates the layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order and builds
 * the holder, or throws naming the first id it could not find. Callers then reach the views
 * through the final fields and getRoot.
 */
package discoverbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.mivatia.copymanga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the discover page (DiscoverComicFragment): the theme and ordering chips, the number of
 * matching comics and the paged list. Layout discover_comic.
 */
public final class DiscoverComicBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind casts the view it is given to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ChipGroup themeGroup;

  @NonNull
  public final ChipGroup orderingGroup;

  @NonNull
  public final TextView count;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView list;

  public DiscoverComicBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ChipGroup themeGroup, @NonNull ChipGroup orderingGroup, @NonNull TextView count,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.themeGroup = themeGroup;
    this.orderingGroup = orderingGroup;
    this.count = count;
    this.refreshLayout = refreshLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverComicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and the returned view
    // is the layout root itself. Attaching here would make inflate return the parent, and bind
    // would then search that instead.
    View root = inflater.inflate(R.layout.discover_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static DiscoverComicBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.theme_group;
      ChipGroup themeGroup = ViewBindings.findChildViewById(rootView, id);
      if (themeGroup == null) {
        break missingId;
      }
      id = R.id.ordering_group;
      ChipGroup orderingGroup = ViewBindings.findChildViewById(rootView, id);
      if (orderingGroup == null) {
        break missingId;
      }
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Reached only when all six lookups found their view.
      return new DiscoverComicBinding((LinearLayout) rootView, toolbar, themeGroup, orderingGroup,
          count, refreshLayout, list);
    }
    // getResourceName gives the full package:type/entry name of the id, so a missing list, for
    // example, is reported with the entry id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
