/*
 * Links the feed fragment's six view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package br.com.elrotor.ui.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedTabLayout_ViewBinding implements Unbinder {
  private FeedTabLayout target;

  @UiThread
  public FeedTabLayout_ViewBinding(FeedTabLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_feeds, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_feeds, "field 'mRecyclerView'", RecyclerView.class);
    target.mTutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorial'", RelativeLayout.class);
    target.mTutorialImage = Utils.findRequiredViewAsType(source, R.id.iv_tutorial, "field 'mTutorialImage'", ImageView.class);
    target.mTutorialTitle = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_title, "field 'mTutorialTitle'", TextView.class);
    target.mTutorialDescription = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_description, "field 'mTutorialDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTabLayout target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on mSwipeRefreshLayout and mTutorial skip
    // work once its views are gone.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTutorial = null;
    target.mTutorialImage = null;
    target.mTutorialTitle = null;
    target.mTutorialDescription = null;
  }
}
