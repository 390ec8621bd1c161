/*
 * Wraps the activity_menu layout, whose whole tree is a single TextView. bind does no child
 * lookups and exposes that one view both through getRoot and as labelMail.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import elrevo.ar.com.plusvecinosapp2.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView labelMail;

  private ActivityMenuBinding(@NonNull TextView rootView, @NonNull TextView labelMail) {
    this.rootView = rootView;
    this.labelMail = labelMail;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back here, not parent, and it is attached afterwards only when
    // requested.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below and yield a holder with null fields, so it is rejected
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as labelMail. The cast throws ClassCastException if the layout's root
    // is another view type.
    TextView labelMail = (TextView) rootView;

    return new ActivityMenuBinding((TextView) rootView, labelMail);
  }
}
