/*
 * Binds the activity_issue_detail layout to a toolbar, a ListView and a NavigationView inside a
 * root DrawerLayout. inflate builds the views and forwards the root to bind. bind checks the three
 * children in order and builds the holder only if all of them exist. drawerTlLayout is the root
 * itself, so it and getRoot share one object. A missing child ends in a NullPointerException
 * naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

import com.google.android.material.navigation.NavigationView;

public final class ActivityIssueDetailBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerTlLayout;

  @NonNull
  public final Toolbar leftIssueToolbar;

  @NonNull
  public final ListView timelineList;

  @NonNull
  public final NavigationView timelineNavigationView;

  /**
   * Reached only from bind, once all three looked-up children are non-null.
   */
  private ActivityIssueDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerTlLayout, @NonNull Toolbar leftIssueToolbar,
      @NonNull ListView timelineList, @NonNull NavigationView timelineNavigationView) {
    this.rootView = rootView;
    this.drawerTlLayout = drawerTlLayout;
    this.leftIssueToolbar = leftIssueToolbar;
    this.timelineList = timelineList;
    this.timelineNavigationView = timelineNavigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, not parent. Attachment happens
    // next, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_issue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Taken from the root instead of searched for, because the child lookup does not include the
      // root view. A root that is not a DrawerLayout throws ClassCastException here, before any id
      // is checked.
      DrawerLayout drawerTlLayout = (DrawerLayout) rootView;

      id = R.id.left_issue_toolbar;
      Toolbar leftIssueToolbar = ViewBindings.findChildViewById(rootView, id);
      if (leftIssueToolbar == null) {
        break missingId;
      }

      id = R.id.timelineList;
      ListView timelineList = ViewBindings.findChildViewById(rootView, id);
      if (timelineList == null) {
        break missingId;
      }

      id = R.id.timeline_navigation_view;
      NavigationView timelineNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (timelineNavigationView == null) {
        break missingId;
      }

      return new ActivityIssueDetailBinding((DrawerLayout) rootView, drawerTlLayout,
          leftIssueToolbar, timelineList, timelineNavigationView);
    }
    // For example, if timelineList is absent, the message ends in
    // elrevo.ar.com.plusvecinosapp2:id/timelineList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
