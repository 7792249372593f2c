/*
 * Holds typed references to the views of one fragment_home layout. Either inflate overload creates
 * the layout and passes its root to bind. bind finds the nine required children by id in
 * declaration order and builds the holder; a missing one stops the search and raises an exception
 * naming it. The fields are final, so a holder stays tied to the views it was built from.
 */
package homebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of the home page (NewHomeFragment): the toolbar whose navigation icon shows the user avatar,
 * the two search entries, the banner carousel, the recommended comics with their "another set"
 * button, and the topics. Layout fragment_home.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to LinearLayout, so fragment_home must have one at
   * its top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton searchComic;

  @NonNull
  public final MaterialButton searchNovel;

  /**
   * A ComposeView, which shows nothing until Compose content is set on it.
   */
  @NonNull
  public final ComposeView banner;

  @NonNull
  public final MaterialButton recommendRefresh;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final RecyclerView topicList;

  public HomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MaterialButton searchComic,
      @NonNull MaterialButton searchNovel, @NonNull ComposeView banner,
      @NonNull MaterialButton recommendRefresh, @NonNull RecyclerView recommendList,
      @NonNull TextView topicTitle, @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.searchComic = searchComic;
    this.searchNovel = searchNovel;
    this.banner = banner;
    this.recommendRefresh = recommendRefresh;
    this.recommendList = recommendList;
    this.topicTitle = topicTitle;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from one. Passing
    // attachToParent false keeps the other overload from touching the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done separately so that bind
    // receives the layout root, not the parent that inflate with attachToRoot true would return.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // The id being looked up, declared outside the block so the exception below can name it.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the toolbar is reported
      // first.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.search_comic;
      MaterialButton searchComic = ViewBindings.findChildViewById(rootView, id);
      if (searchComic == null) {
        break missingId;
      }
      id = R.id.search_novel;
      MaterialButton searchNovel = ViewBindings.findChildViewById(rootView, id);
      if (searchNovel == null) {
        break missingId;
      }
      id = R.id.banner;
      ComposeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.recommend_refresh;
      MaterialButton recommendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recommendRefresh == null) {
        break missingId;
      }
      id = R.id.recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }
      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }
      id = R.id.topic_list;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their view.
      return new HomeBinding((LinearLayout) rootView, toolbar, refreshLayout, searchComic,
          searchNovel, banner, recommendRefresh, recommendList, topicTitle, topicList);
    }
    // Turns the numeric id into its resource name (package:id/entry), so a missing topic list, for
    // example, is reported with the entry topic_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
