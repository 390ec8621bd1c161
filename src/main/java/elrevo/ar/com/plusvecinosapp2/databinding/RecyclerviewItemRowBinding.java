/*
 * Collects the views of the recyclerview_item_row layout into final fields: a ConstraintLayout
 * root holding an AppCompatButton, a LinearLayout, an ImageView and three TextViews. Both inflate
 * overloads hand the built tree to bind, which finds the six children by id in alphabetical field
 * order and builds the instance. If a child is missing, bind throws a NullPointerException naming
 * the first missing id.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

@SuppressWarnings("all")
public final class RecyclerviewItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton. The layout must use that class or a subclass under this id, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatButton btnUpdateIssue;

  /**
   * A LinearLayout nested inside the ConstraintLayout root, found by id like the rest.
   */
  @NonNull
  public final LinearLayout cardLL;

  @NonNull
  public final ImageView iconIncidencias;

  @NonNull
  public final TextView issueDesc;

  @NonNull
  public final TextView issueName;

  @NonNull
  public final TextView issueStatus;

  private RecyclerviewItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUpdateIssue, @NonNull LinearLayout cardLL,
      @NonNull ImageView iconIncidencias, @NonNull TextView issueDesc, @NonNull TextView issueName,
      @NonNull TextView issueStatus) {
    this.rootView = rootView;
    this.btnUpdateIssue = btnUpdateIssue;
    this.cardLL = cardLL;
    this.iconIncidencias = iconIncidencias;
    this.issueDesc = issueDesc;
    this.issueName = issueName;
    this.issueStatus = issueStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while deferring the attach lets the inflater build layout params for that
   * parent's type. attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static RecyclerviewItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemRowBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // If both btnUpdateIssue and issueStatus were missing, id would still hold
      // R.id.btnUpdateIssue when the block is left, so only that id is reported.
      id = R.id.btnUpdateIssue;
      AppCompatButton btnUpdateIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateIssue == null) {
        break missingId;
      }

      id = R.id.cardLL;
      LinearLayout cardLL = ViewBindings.findChildViewById(rootView, id);
      if (cardLL == null) {
        break missingId;
      }

      id = R.id.iconIncidencias;
      ImageView iconIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (iconIncidencias == null) {
        break missingId;
      }

      id = R.id.issueDesc;
      TextView issueDesc = ViewBindings.findChildViewById(rootView, id);
      if (issueDesc == null) {
        break missingId;
      }

      id = R.id.issueName;
      TextView issueName = ViewBindings.findChildViewById(rootView, id);
      if (issueName == null) {
        break missingId;
      }

      id = R.id.issueStatus;
      TextView issueStatus = ViewBindings.findChildViewById(rootView, id);
      if (issueStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new RecyclerviewItemRowBinding((ConstraintLayout) rootView, btnUpdateIssue, cardLL,
          iconIncidencias, issueDesc, issueName, issueStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
