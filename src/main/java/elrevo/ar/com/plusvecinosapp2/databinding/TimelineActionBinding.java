/*
 * Binds the timeline_action layout, giving typed access to a comment button, an image view and a
 * title label under a ConstraintLayout root. Each inflate overload builds the view tree and hands
 * it to bind, which resolves the three children in order and returns an instance only when all of
 * them are found.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class TimelineActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonComment;

  @NonNull
  public final ImageView cameraIVComment;

  @NonNull
  public final TextView titleLabel;

  private TimelineActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonComment, @NonNull ImageView cameraIVComment,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.cameraIVComment = cameraIVComment;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but not attached here, so the
    // inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.timeline_action, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this addView call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineActionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the absent view. For example, if
    // cameraIVComment is missing, the button check has already passed and id equals
    // R.id.cameraIVComment.
    missingId: {
      id = R.id.button_comment;
      AppCompatButton buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.cameraIVComment;
      ImageView cameraIVComment = ViewBindings.findChildViewById(rootView, id);
      if (cameraIVComment == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new TimelineActionBinding((ConstraintLayout) rootView, buttonComment, cameraIVComment,
          titleLabel);
    }
    // getResourceName turns the integer id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
