/*
 * Gives typed access to the pager screen's bottom navigation bar and ViewPager2, built from the
 * fragment_container layout. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates the layout, adds the root to the parent if asked, and passes it to
 * bind, which requires both children by id. It implements both the app's ViewBinding interface and
 * the androidx one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivatia.copymanga.R;

/**
 * Views of a pager screen: a bottom navigation bar and a ViewPager2 under a LinearLayoutCompat
 * root, which getRoot returns. Layout fragment_container; mainbinding.ContainerBinding names this class.
 */
public final class MainPagerBinding implements ViewBinding, androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewPager;

  public MainPagerBinding(@NonNull LinearLayoutCompat rootView, 
               @NonNull BottomNavigationView bottomNavigation, 
               @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false: the root gets no parent layout params and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
               boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the root is added by
    // hand below and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Both views must be present, or this throws naming the first missing id. */
  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      // findChildViewById is generic, so the result takes the variable's type without an explicit
      // cast.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a root of another type throws ClassCastException.
      return new MainPagerBinding((LinearLayoutCompat) rootView, bottomNavigation, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
