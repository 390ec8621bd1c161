/*
 * Binds the timeline_date_separator layout: a ConstraintLayout root holding three text views for a
 * content line, a date and a title. bind checks all three in order and either returns a complete
 * binding or throws an exception naming the first absent id. Both inflate overloads end in bind.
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

public final class TimelineDateSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView titleLabel;

  private TimelineDateSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content1, @NonNull TextView dateLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.content1 = content1;
    this.dateLabel = dateLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDateSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root's layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDateSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_date_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDateSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order content_1, dateLabel, titleLabel decides which id the error names when
      // several views are missing, because only the first one is reported.
      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new TimelineDateSeparatorBinding((ConstraintLayout) rootView, content1, dateLabel,
          titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
