/*
 * Binds webview_fragment, a LinearLayout root containing one WebView. bind looks up the WebView
 * and, if it is absent, fails with a NullPointerException naming its id. Otherwise it returns a
 * binding in which webviewFragment and the private rootView are the same LinearLayout.
 */
package elrevo.ar.com.plusvecinosapp2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elrevo.ar.com.plusvecinosapp2.R;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webViewContainer;

  /**
   * Same object as rootView, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout webviewFragment;

  private WebviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webViewContainer, @NonNull LinearLayout webviewFragment) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
    this.webviewFragment = webviewFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The WebView is the only child that is searched for, so it is the only id the error below
      // can name.
      id = R.id.webView_container;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root itself is this layout, so it is cast instead of looked up; a root of any other
      // type throws ClassCastException.
      LinearLayout webviewFragment = (LinearLayout) rootView;

      return new WebviewFragmentBinding((LinearLayout) rootView, webViewContainer,
          webviewFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
