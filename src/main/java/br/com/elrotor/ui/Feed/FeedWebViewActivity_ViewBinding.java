/*
 * Fills FeedWebViewActivity's toolbar and web view fields from its layout. unbind later clears
 * them. The second constructor looks the views up under any given root view, and unbind may run
 * only once.
 */
package br.com.elrotor.ui.Feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedWebViewActivity_ViewBinding implements Unbinder {
  private FeedWebViewActivity target;

  @UiThread
  public FeedWebViewActivity_ViewBinding(FeedWebViewActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedWebViewActivity_ViewBinding(FeedWebViewActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_news, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
