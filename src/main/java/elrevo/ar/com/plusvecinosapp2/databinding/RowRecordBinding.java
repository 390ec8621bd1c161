/*
 * Wraps one inflated row_record layout and gives typed, non-null access to its nine named child
 * views and its ConstraintLayout root. Callers either use an inflate overload, which always ends
 * in bind, or call bind directly on a view they already hold, such as a recycled row. bind looks
 * up every required view and either returns a fully populated instance or throws, so a returned
 * binding never has a null field. The fields are final, so a binding stays tied to the view tree
 * it was built from.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class RowRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView recordDate;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final ImageView recordRowAvatar;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final TextView recordType;

  @NonNull
  public final RelativeLayout rowContent;

  @NonNull
  public final RelativeLayout rowRecordAvatarRow;

  private RowRecordBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView recordDate, @NonNull ImageView recordImage, @NonNull TextView recordName,
      @NonNull ImageView recordRowAvatar, @NonNull TextView recordText,
      @NonNull TextView recordType, @NonNull RelativeLayout rowContent,
      @NonNull RelativeLayout rowRecordAvatarRow) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.recordDate = recordDate;
    this.recordImage = recordImage;
    this.recordName = recordName;
    this.recordRowAvatar = recordRowAvatar;
    this.recordText = recordText;
    this.recordType = recordType;
    this.rowContent = rowContent;
    this.rowRecordAvatarRow = rowRecordAvatarRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container;
    // use the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that container, while false
    // keeps the view detached, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.row_record, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding exactly the view that
    // failed and the code after the block can name it. Views are checked in this fixed order, and
    // only the first missing one is reported.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recordDate;
      TextView recordDate = ViewBindings.findChildViewById(rootView, id);
      if (recordDate == null) {
        break missingId;
      }

      id = R.id.recordImage;
      ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.recordName;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.recordRowAvatar;
      ImageView recordRowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recordRowAvatar == null) {
        break missingId;
      }

      id = R.id.recordText;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.recordType;
      TextView recordType = ViewBindings.findChildViewById(rootView, id);
      if (recordType == null) {
        break missingId;
      }

      id = R.id.row_content;
      RelativeLayout rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.rowRecordAvatarRow;
      RelativeLayout rowRecordAvatarRow = ViewBindings.findChildViewById(rootView, id);
      if (rowRecordAvatarRow == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new RowRecordBinding((ConstraintLayout) rootView, linearLayout, recordDate,
          recordImage, recordName, recordRowAvatar, recordText, recordType, rowContent,
          rowRecordAvatarRow);
    }
    // The message carries the full resource name, e.g.
    // "elrevo.ar.com.plusvecinosapp2:id/recordDate" when the date view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
