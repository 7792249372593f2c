/*
 * Holds the views of a list screen: a ConstraintLayout root, two tap-scroll recycler views for
 * comics and chapters, a ViewStub, a SmartRefreshLayout container, a TabLayout and a
 * MaterialToolbar. The constructor is the only way to fill it, so the caller finds the views and
 * passes them in; getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBinding;

import com.mivatia.mangax.copymanga.ui.view.BaseTapScrollRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ComicListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTapScrollRecyclerView comicRecyclerView;

  @NonNull
  public final BaseTapScrollRecyclerView chapterRecyclerView;

  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order differs from field order: the ViewStub comes second, before the chapter list.
   */
  public ComicListBinding(@NonNull ConstraintLayout rootView,
               @NonNull BaseTapScrollRecyclerView comicRecyclerView,
               @NonNull ViewStub stubView,
               @NonNull BaseTapScrollRecyclerView chapterRecyclerView,
               @NonNull SmartRefreshLayout refreshLayout,
               @NonNull TabLayout tabLayout,
               @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.comicRecyclerView = comicRecyclerView;
    this.stubView = stubView;
    this.chapterRecyclerView = chapterRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
