/*
 * Binds the activity_login layout, rooted at a DrawerLayout, to typed references for two EditText
 * fields, a ProgressBar, an AppCompatButton, six TextViews, a toolbar and an inner
 * ConstraintLayout. inflate creates the views and passes the root to bind. bind checks twelve ids
 * in a fixed order and builds the holder only when all of them are found. drawerLayout is the root
 * itself and is shared with getRoot. The first missing id in check order is reported in a
 * NullPointerException, and the ids after it are never checked.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final TextView buttonRemember;

  @NonNull
  public final TextView buttonRrss;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView labelMail;

  @NonNull
  public final TextView labelRegistro;

  @NonNull
  public final TextView labelRrss;

  @NonNull
  public final Toolbar leftToolbar;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final ProgressBar loginPB;

  @NonNull
  public final EditText loginPassword;

  /**
   * Only bind constructs this. rootView and drawerLayout receive the same object.
   */
  private ActivityLoginBinding(@NonNull DrawerLayout rootView,
      @NonNull AppCompatButton buttonLogin, @NonNull TextView buttonRegister,
      @NonNull TextView buttonRemember, @NonNull TextView buttonRrss,
      @NonNull ConstraintLayout constraintLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView labelMail, @NonNull TextView labelRegistro, @NonNull TextView labelRrss,
      @NonNull Toolbar leftToolbar, @NonNull EditText loginName, @NonNull ProgressBar loginPB,
      @NonNull EditText loginPassword) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.buttonRemember = buttonRemember;
    this.buttonRrss = buttonRrss;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.labelMail = labelMail;
    this.labelRegistro = labelRegistro;
    this.labelRrss = labelRrss;
    this.leftToolbar = leftToolbar;
    this.loginName = loginName;
    this.loginPB = loginPB;
    this.loginPassword = loginPassword;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent, and bind
    // receives the right view. If attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_login;
      // A view with this id that is not an AppCompatButton makes this assignment throw
      // ClassCastException, instead of breaking out to the missing-id error.
      AppCompatButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_register;
      // Typed as TextView, so the layout may use a TextView or any subclass for this id.
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.button_remember;
      TextView buttonRemember = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemember == null) {
        break missingId;
      }

      id = R.id.button_rrss;
      TextView buttonRrss = ViewBindings.findChildViewById(rootView, id);
      if (buttonRrss == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is used directly because the child search does not include it. The cast fails if
      // the root is of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.label_mail;
      TextView labelMail = ViewBindings.findChildViewById(rootView, id);
      if (labelMail == null) {
        break missingId;
      }

      id = R.id.label_registro;
      TextView labelRegistro = ViewBindings.findChildViewById(rootView, id);
      if (labelRegistro == null) {
        break missingId;
      }

      id = R.id.label_rrss;
      TextView labelRrss = ViewBindings.findChildViewById(rootView, id);
      if (labelRrss == null) {
        break missingId;
      }

      id = R.id.left_toolbar;
      Toolbar leftToolbar = ViewBindings.findChildViewById(rootView, id);
      if (leftToolbar == null) {
        break missingId;
      }

      id = R.id.login_name;
      EditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.loginPB;
      // If this view is absent, the children already found are dropped and no holder is built.
      ProgressBar loginPB = ViewBindings.findChildViewById(rootView, id);
      if (loginPB == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      return new ActivityLoginBinding((DrawerLayout) rootView, buttonLogin, buttonRegister,
          buttonRemember, buttonRrss, constraintLayout, drawerLayout, labelMail, labelRegistro,
          labelRrss, leftToolbar, loginName, loginPB, loginPassword);
    }
    // For example, a missing login_password reports
    // elrevo.ar.com.plusvecinosapp2:id/login_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
