/*
 * Binds the activity_home layout, whose root is a DrawerLayout, to typed references for a toolbar,
 * a side NavigationView, a bottom navigation bar, a content FrameLayout, an inner ConstraintLayout
 * and two plain separator views. inflate builds the view tree and passes its root to bind. bind
 * looks up the seven children in a fixed order and builds the holder only once all of them are
 * present. The drawerLayout field and getRoot return the same object, since that reference is
 * taken from the root rather than looked up. A missing child stops binding with a
 * NullPointerException naming the first absent id.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final Toolbar leftToolbar;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final BottomNavigationView navigationViewBottom;

  /**
   * Only bind calls this, after every child has been found.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull View bottomSeparator,
      @NonNull ConstraintLayout constraintLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayout, @NonNull View headerSeparator,
      @NonNull Toolbar leftToolbar, @NonNull NavigationView navigationView,
      @NonNull BottomNavigationView navigationViewBottom) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.headerSeparator = headerSeparator;
    this.leftToolbar = leftToolbar;
    this.navigationView = navigationView;
    this.navigationViewBottom = navigationViewBottom;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, which is
    // what bind expects. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_separator;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // There is no lookup here, because the child search only covers descendants, so the root
      // itself is used. The cast throws ClassCastException if the layout's top element is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.left_toolbar;
      Toolbar leftToolbar = ViewBindings.findChildViewById(rootView, id);
      if (leftToolbar == null) {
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

      // rootView is passed twice, as the root and as drawerLayout, so both fields refer to one
      // object.
      return new ActivityHomeBinding((DrawerLayout) rootView, bottomSeparator, constraintLayout,
          drawerLayout, frameLayout, headerSeparator, leftToolbar, navigationView,
          navigationViewBottom);
    }
    // getResourceName returns the package:type/entry form. For example, a missing left_toolbar
    // reports elrevo.ar.com.plusvecinosapp2:id/left_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
