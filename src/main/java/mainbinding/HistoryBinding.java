/*
 * Holds typed references to the history layout's views. inflate builds the view tree and passes
 * its root to bind, which looks up each child by id. bind builds the binding only when all five
 * children are found. The fields are final and set once, so a binding always reflects the tree it
 * was bound from, and getRoot gives callers the top of that tree.
 */
package mainbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.mivatia.copymanga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.widget.LinearLayout;

/**
 * View of the browse-history screen (HistoryFragment): toolbar, comic/novel tabs, and the refresh
 * layout around the two lists (one shown at a time). Layout main_history.
 */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView comicList;

  @NonNull
  public final RecyclerView novelList;

  /**
   * Private, so a binding can only come from bind, which has already checked every view.
   */
  private HistoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TabLayout tabLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView comicList, @NonNull RecyclerView novelList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.refreshLayout = refreshLayout;
    this.comicList = comicList;
    this.novelList = novelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the call returns the layout's own root, not
    // parent, while parent still lets the root's layout parameters be resolved. When
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.main_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first view not found; for
    // example, a tree without tab_layout stops at the second check and the exception names that
    // id.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) break missingId;
      id = R.id.comic_list;
      RecyclerView comicList = ViewBindings.findChildViewById(rootView, id);
      if (comicList == null) break missingId;
      id = R.id.novel_list;
      RecyclerView novelList = ViewBindings.findChildViewById(rootView, id);
      if (novelList == null) break missingId;
      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new HistoryBinding((LinearLayout) rootView, toolbar, tabLayout, refreshLayout, comicList, novelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
