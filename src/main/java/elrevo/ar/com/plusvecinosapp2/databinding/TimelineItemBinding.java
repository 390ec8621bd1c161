/*
 * Binds the timeline_item layout, exposing two content text views, an image and a title label
 * beneath a ConstraintLayout root. Both inflate overloads delegate to bind, which is also the
 * entry point for a row view that already exists. bind resolves the four children in order and
 * throws on the first one that is absent, so every field of a returned binding is non-null.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final ImageView timelineImage;

  @NonNull
  public final TextView titleLabel;

  private TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull ImageView timelineImage,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.timelineImage = timelineImage;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attachment is deferred, which keeps the inflated
    // view itself, not the parent, as the root passed to bind.
    View root = inflater.inflate(R.layout.timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    int id;
    // If, say, timeline_image is missing, content_1 and content_2 have already been found, id
    // holds R.id.timeline_image at the break, and the message names that resource.
    missingId: {
      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.timeline_image;
      ImageView timelineImage = ViewBindings.findChildViewById(rootView, id);
      if (timelineImage == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Each call builds a new binding; nothing is cached on the view.
      return new TimelineItemBinding((ConstraintLayout) rootView, content1, content2, timelineImage,
          titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
