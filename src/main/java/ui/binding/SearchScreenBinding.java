/*
 * Holds final references to a ConstraintLayout root with a toolbar, a SearchView, a
 * SmartRefreshLayout, a RecyclerView, a ComposeView and a ViewStub, each passed in by the caller.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** A view binding for search screen views. */
public final class SearchScreenBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeView composeView;

  @NonNull public final RecyclerView list;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final SearchView searchView;

  /**
   * Once the ViewStub is inflated it leaves the hierarchy, so this field then refers to a detached
   * view.
   */
  @NonNull public final ViewStub stub;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Parameters differ from field order, with stub second and searchView last. Every parameter has
   * a distinct type, so a swap fails to compile.
   */
  public SearchScreenBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ViewStub stub,
      @NonNull ComposeView composeView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView list,
      @NonNull MaterialToolbar toolbar,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.stub = stub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
