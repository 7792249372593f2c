package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of a pager screen: a bottom navigation bar and a ViewPager2 under a LinearLayoutCompat
 * root, which getRoot returns.
 */
public final class MainPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * References are stored as passed, and nothing here checks them for null.
   */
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
}
