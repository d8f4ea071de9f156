/*
 * Connects HeartRateFragment's list, average text, last-update text and tutorial layout to their
 * ids in the inflated view. unbind clears all four fields and refuses a second call.
 */
package br.com.elrotor.ui.HeartRate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateFragment_ViewBinding implements Unbinder {
  private HeartRateFragment target;

  @UiThread
  public HeartRateFragment_ViewBinding(HeartRateFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the stated class.
    // Because of that, a layout lacking any of these views fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.heart_rate_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeartTotal = Utils.findRequiredViewAsType(source, R.id.tv_heart_total, "field 'mHeartTotal'", TextView.class);
    target.mLastUpdate = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdate'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHeartTotal = null;
    target.mLastUpdate = null;
    target.mEmpty = null;
  }
}
