/*
 * Binds timeline_layout, whose root is a DrawerLayout holding a toolbar, a side NavigationView, a
 * BottomNavigationView and a SwipeRefreshLayout with a ListView. bind casts the root to
 * DrawerLayout, then searches for the five other views in order and returns a binding only when
 * all of them are present. The drawerLayout field and the private rootView end up as the same
 * object, so getRoot and drawerLayout give the same view.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class TimelineLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same instance as rootView; it is taken from the root by a cast, not found by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Toolbar leftDetailToolbar;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final BottomNavigationView navigationViewBottom;

  @NonNull
  public final ListView recentsList;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private TimelineLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull Toolbar leftDetailToolbar,
      @NonNull NavigationView navigationView, @NonNull BottomNavigationView navigationViewBottom,
      @NonNull ListView recentsList, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDetailToolbar = leftDetailToolbar;
    this.navigationView = navigationView;
    this.navigationViewBottom = navigationViewBottom;
    this.recentsList = recentsList;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the view stays detached until the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.timeline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself, so it is taken by a cast instead of an id lookup. The cast
      // runs before any id is assigned and throws ClassCastException, not the missing-view error,
      // if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_detail_toolbar;
      Toolbar leftDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (leftDetailToolbar == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.navigationViewBottom;
      BottomNavigationView navigationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewBottom == null) {
        break missingId;
      }

      id = R.id.recentsList;
      ListView recentsList = ViewBindings.findChildViewById(rootView, id);
      if (recentsList == null) {
        break missingId;
      }

      // swiperefresh is the last check, so if it alone is missing, the other four have already
      // been found and the message names swiperefresh.
      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      return new TimelineLayoutBinding((DrawerLayout) rootView, drawerLayout, leftDetailToolbar,
          navigationView, navigationViewBottom, recentsList, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
