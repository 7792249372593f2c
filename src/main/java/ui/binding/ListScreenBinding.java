/*
 * Holds final references to a ConstraintLayout root with a toolbar, a SmartRefreshLayout, a
 * RecyclerView, a TextView and a ViewStub, all passed in by the caller.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** A view binding for list screen views. */
public final class ListScreenBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView emptyText;

  @NonNull public final RecyclerView list;

  @NonNull public final SmartRefreshLayout refreshLayout;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so after that this reference
   * points at a detached view.
   */
  @NonNull public final ViewStub stub;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Parameter order differs from field order: stub comes first and toolbar last.
   */
  public ListScreenBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ViewStub stub,
      @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView emptyText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.stub = stub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
