/*
 * Collects the three TextViews of the row_comunidad layout, under a ConstraintLayout root, into
 * final fields. Both inflate overloads hand the built tree to bind. bind looks up comunidadName,
 * comunidadPresidente and comunidadUniqueId in that order and builds the instance, or throws a
 * NullPointerException naming the first missing id.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

@SuppressWarnings("all")
public final class RowComunidadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comunidadName;

  @NonNull
  public final TextView comunidadPresidente;

  @NonNull
  public final TextView comunidadUniqueId;

  /**
   * All three parameters after the root are TextViews, so their order here and in the call in bind
   * must match the field each one fills.
   */
  private RowComunidadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView comunidadName,
      @NonNull TextView comunidadPresidente, @NonNull TextView comunidadUniqueId) {
    this.rootView = rootView;
    this.comunidadName = comunidadName;
    this.comunidadPresidente = comunidadPresidente;
    this.comunidadUniqueId = comunidadUniqueId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComunidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowComunidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_comunidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowComunidadBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.comunidadName;
      TextView comunidadName = ViewBindings.findChildViewById(rootView, id);
      if (comunidadName == null) {
        break missingId;
      }

      id = R.id.comunidadPresidente;
      TextView comunidadPresidente = ViewBindings.findChildViewById(rootView, id);
      if (comunidadPresidente == null) {
        break missingId;
      }

      id = R.id.comunidadUniqueId;
      TextView comunidadUniqueId = ViewBindings.findChildViewById(rootView, id);
      if (comunidadUniqueId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new RowComunidadBinding((ConstraintLayout) rootView, comunidadName,
          comunidadPresidente, comunidadUniqueId);
    }
    // getResourceName expands the numeric id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
