/*
 * Collects the views of the nav_header_main layout into final fields: a RelativeLayout root
 * holding three TextViews, a ShapeableImageView and a nested RelativeLayout. Both inflate
 * overloads hand the built tree to bind, which finds the five children by id in alphabetical field
 * order and builds the instance. If a child is missing, bind throws a NullPointerException naming
 * the first id it cannot find.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

import com.google.android.material.imageview.ShapeableImageView;

@SuppressWarnings("all")
public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView drawerAdministrada;

  @NonNull
  public final TextView drawerComunidad;

  /**
   * A Material ShapeableImageView, not a plain ImageView. The layout must declare this class or a
   * subclass under drawer_image_profile, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView drawerImageProfile;

  /**
   * A second RelativeLayout nested under the root and found by id like any child; it is a
   * different object from rootView.
   */
  @NonNull
  public final RelativeLayout drawerPreferences;

  @NonNull
  public final TextView drawerUserName;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView drawerAdministrada, @NonNull TextView drawerComunidad,
      @NonNull ShapeableImageView drawerImageProfile,
      @NonNull RelativeLayout drawerPreferences, @NonNull TextView drawerUserName) {
    this.rootView = rootView;
    this.drawerAdministrada = drawerAdministrada;
    this.drawerComunidad = drawerComunidad;
    this.drawerImageProfile = drawerImageProfile;
    this.drawerPreferences = drawerPreferences;
    this.drawerUserName = drawerUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Ids are snake_case and map to camel-case fields, as drawer_administrada does to
      // drawerAdministrada.
      id = R.id.drawer_administrada;
      TextView drawerAdministrada = ViewBindings.findChildViewById(rootView, id);
      if (drawerAdministrada == null) {
        break missingId;
      }

      id = R.id.drawer_comunidad;
      TextView drawerComunidad = ViewBindings.findChildViewById(rootView, id);
      if (drawerComunidad == null) {
        break missingId;
      }

      id = R.id.drawer_image_profile;
      ShapeableImageView drawerImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (drawerImageProfile == null) {
        break missingId;
      }

      id = R.id.drawer_preferences;
      RelativeLayout drawerPreferences = ViewBindings.findChildViewById(rootView, id);
      if (drawerPreferences == null) {
        break missingId;
      }

      id = R.id.drawer_user_name;
      TextView drawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here, after
      // all five lookups passed.
      return new NavHeaderMainBinding((RelativeLayout) rootView, drawerAdministrada, drawerComunidad,
          drawerImageProfile, drawerPreferences, drawerUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
