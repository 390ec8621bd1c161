/*
 * View binding for activity_new_issue, whose root view is itself the DrawerLayout. inflate creates
 * the layout detached, optionally adds it to the given parent, and hands the root to bind. bind
 * only casts the root, so it looks up no child views and has no missing-view error.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import elrevo.ar.com.plusvecinosapp2.R;

/**
 * Holds activity_new_issue, the new-issue form. drawerLayout and getRoot return the same root;
 * NewIssueFragment looks the form's views up through it.
 */
public final class ActivityNewIssueBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityNewIssueBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent.
    // Attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_new_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewIssueBinding bind(@NonNull View rootView) {
    // A null root fails here even though the parameter is annotated non-null, since the annotation
    // is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DrawerLayout fails at this cast with ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new ActivityNewIssueBinding((DrawerLayout) rootView, drawerLayout);
  }
}
