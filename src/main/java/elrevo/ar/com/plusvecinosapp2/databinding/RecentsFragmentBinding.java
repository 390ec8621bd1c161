/*
 * Collects the views of the recents_fragment layout into final fields: a LinearLayout root that
 * also serves as the recentsFragment field, a ListView and a SwipeRefreshLayout. Both inflate
 * overloads hand the tree to bind. bind looks up the two children by id and throws a
 * NullPointerException naming the first one missing.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

@SuppressWarnings("all")
public final class RecentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root itself rather than from a lookup.
   */
  @NonNull
  public final LinearLayout recentsFragment;

  @NonNull
  public final ListView recentsList;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private RecentsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recentsFragment, @NonNull ListView recentsList,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.recentsFragment = recentsFragment;
    this.recentsList = recentsList;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentsFragmentBinding bind(@NonNull View rootView) {
    // Taken from the root by cast, since findChildViewById searches only below the root. The cast
    // runs before any lookup, so a root that is not a LinearLayout throws ClassCastException even
    // when both children exist.
    LinearLayout recentsFragment = (LinearLayout) rootView;

    int id;
    missingId: {
      // recentsList is checked first, so it is the one reported when both children are missing.
      id = R.id.recentsList;
      ListView recentsList = ViewBindings.findChildViewById(rootView, id);
      if (recentsList == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      return new RecentsFragmentBinding((LinearLayout) rootView, recentsFragment, recentsList,
          swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
