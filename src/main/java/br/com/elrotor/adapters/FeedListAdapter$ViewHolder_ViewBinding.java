/*
 * Binds and releases the image, title and description views of a FeedListAdapter row holder. The
 * constructor finds each id in the row view and assigns it to the matching holder field.
 */
package br.com.elrotor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedListAdapter.ViewHolder target;

  @UiThread
  public FeedListAdapter$ViewHolder_ViewBinding(FeedListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.mFeedImage = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'mFeedImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListAdapter.ViewHolder target = this.target;
    // unbind clears the target, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedImage = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
