/*
 * Finds the three text views of a heart-rate row and stores them in the holder's fields, then sets
 * them back to null on unbind. Each lookup is required: Utils.findRequiredViewAsType throws,
 * naming the field, if the id is missing or the view is not a TextView.
 */
package br.com.elrotor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeartRateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeartRateListAdapter.ViewHolder target;

  @UiThread
  public HeartRateListAdapter$ViewHolder_ViewBinding(HeartRateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvMonitorDate = Utils.findRequiredViewAsType(source, R.id.tv_monitor_date, "field 'mTvMonitorDate'", TextView.class);
    target.mTvMonitorTime = Utils.findRequiredViewAsType(source, R.id.tv_monitor_time, "field 'mTvMonitorTime'", TextView.class);
    target.mTvMonitorValue = Utils.findRequiredViewAsType(source, R.id.tv_monitor_value, "field 'mTvMonitorValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateListAdapter.ViewHolder target = this.target;
    // Once target is null, any later unbind call throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonitorDate = null;
    target.mTvMonitorTime = null;
    target.mTvMonitorValue = null;
  }
}
