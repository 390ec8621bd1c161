/*
 * Binds the activity_issues layout, rooted at a ConstraintLayout, to references for a ListView, a
 * toolbar and a SwipeRefreshLayout. inflate creates the view tree and passes the root to bind,
 * which looks up the three children in order and builds the holder only when each is found.
 * drawerIssueLayout is the root itself, so it and getRoot hold the same object. Any absent child
 * makes bind throw a NullPointerException naming the first missing id.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class ActivityIssuesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout drawerIssueLayout;

  @NonNull
  public final ListView issueList;

  @NonNull
  public final Toolbar leftIssueToolbar;

  @NonNull
  public final SwipeRefreshLayout swiperefreshIssues;

  /**
   * Private, and bind is the only way in, so every field is known to be non-null.
   */
  private ActivityIssuesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawerIssueLayout, @NonNull ListView issueList,
      @NonNull Toolbar leftIssueToolbar, @NonNull SwipeRefreshLayout swiperefreshIssues) {
    this.rootView = rootView;
    this.drawerIssueLayout = drawerIssueLayout;
    this.issueList = issueList;
    this.leftIssueToolbar = leftIssueToolbar;
    this.swiperefreshIssues = swiperefreshIssues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params that match parent, while still
    // returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Uses the root directly because the child search skips it. The cast throws
      // ClassCastException on any other root type.
      ConstraintLayout drawerIssueLayout = (ConstraintLayout) rootView;

      id = R.id.issueList;
      ListView issueList = ViewBindings.findChildViewById(rootView, id);
      if (issueList == null) {
        break missingId;
      }

      id = R.id.left_issue_toolbar;
      Toolbar leftIssueToolbar = ViewBindings.findChildViewById(rootView, id);
      if (leftIssueToolbar == null) {
        break missingId;
      }

      id = R.id.swiperefreshIssues;
      // Looked up from the root like the others, so the view may sit at any depth below the root.
      SwipeRefreshLayout swiperefreshIssues = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshIssues == null) {
        break missingId;
      }

      return new ActivityIssuesBinding((ConstraintLayout) rootView, drawerIssueLayout, issueList,
          leftIssueToolbar, swiperefreshIssues);
    }
    // For example, a missing swiperefreshIssues yields "Missing required view with ID:
    // elrevo.ar.com.plusvecinosapp2:id/swiperefreshIssues".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
