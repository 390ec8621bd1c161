/*
 * Binds the activity_comunidades layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up the four required children by id in a fixed order and
 * builds the holder only when all of them are found. The root must be a ConstraintLayout, and
 * getRoot exposes it next to a RecyclerView, a ProgressBar, a RelativeLayout and a
 * BottomNavigationView. If the layout lacks any of these ids, bind throws a NullPointerException
 * naming the first id missing in check order.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityComunidadesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView comunidadesView;

  @NonNull
  public final ProgressBar loadingPB;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final BottomNavigationView navigationViewBottom;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   */
  private ActivityComunidadesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comunidadesView, @NonNull ProgressBar loadingPB,
      @NonNull RelativeLayout loadingPanel,
      @NonNull BottomNavigationView navigationViewBottom) {
    this.rootView = rootView;
    this.comunidadesView = comunidadesView;
    this.loadingPB = loadingPB;
    this.loadingPanel = loadingPanel;
    this.navigationViewBottom = navigationViewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComunidadesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComunidadesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would otherwise
    // return parent instead of the layout's root, and bind needs the root. The parent is still
    // passed so the root gets layout params that fit it. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_comunidades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComunidadesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.comunidadesView;
      // The lookup searches the root's descendants, not the root itself, so each id here must be
      // on a view below the root.
      RecyclerView comunidadesView = ViewBindings.findChildViewById(rootView, id);
      if (comunidadesView == null) {
        break missingId;
      }

      id = R.id.loadingPB;
      ProgressBar loadingPB = ViewBindings.findChildViewById(rootView, id);
      if (loadingPB == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.navigationViewBottom;
      BottomNavigationView navigationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityComunidadesBinding((ConstraintLayout) rootView, comunidadesView, loadingPB,
          loadingPanel, navigationViewBottom);
    }
    // This turns the int id into its full resource name. For example, a missing loadingPB gives
    // "Missing required view with ID: elrevo.ar.com.plusvecinosapp2:id/loadingPB".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
