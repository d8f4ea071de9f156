/*
 * Connects HeartRateSettingsFragment's views and click handlers. The start and stop buttons both
 * route to openDateMonitor, the minute button routes to openInterval, and the save button routes
 * to saveHeartRateSettings. Clickable views are kept in fields so unbind can remove their
 * listeners as well as null the fragment's fields. The constructor must run after inflation, and
 * unbind is allowed once.
 */
package br.com.elrotor.ui.HeartRate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeartRateSettingsFragment_ViewBinding implements Unbinder {
  private HeartRateSettingsFragment target;

  /**
   * These references exist only so that unbind can detach the listeners. Without them, the views
   * would keep calling into the fragment.
   */
  private View startMonitorView;
  private View stopMonitorView;
  private View minuteView;
  private View saveView;

  @UiThread
  public HeartRateSettingsFragment_ViewBinding(final HeartRateSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and cast separately because it serves both as a field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_start_monitor, "field 'mBtnStartMonitor' and method 'openDateMonitor'");
    target.mBtnStartMonitor = Utils.castView(view, R.id.btn_start_monitor, "field 'mBtnStartMonitor'", RelativeLayout.class);
    startMonitorView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap opens
    // one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so openDateMonitor can tell start from stop by its id.
        target.openDateMonitor(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_monitor, "field 'mBtnStopMonitor' and method 'openDateMonitor'");
    target.mBtnStopMonitor = Utils.castView(view, R.id.btn_stop_monitor, "field 'mBtnStopMonitor'", RelativeLayout.class);
    stopMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDateMonitor(clicked);
      }
    });
    // The minute button calls openInterval, which takes no view because only one button opens it.
    view = Utils.findRequiredView(source, R.id.btn_monitor_minute, "field 'mBtnMonitorMinutes' and method 'openInterval'");
    target.mBtnMonitorMinutes = Utils.castView(view, R.id.btn_monitor_minute, "field 'mBtnMonitorMinutes'", RelativeLayout.class);
    minuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openInterval();
      }
    });
    target.mStartMonitor = Utils.findRequiredViewAsType(source, R.id.tx_start_monitor, "field 'mStartMonitor'", TextView.class);
    target.mStopMonitor = Utils.findRequiredViewAsType(source, R.id.tx_stop_monitor, "field 'mStopMonitor'", TextView.class);
    target.mMonitorInterval = Utils.findRequiredViewAsType(source, R.id.tx_monitor_interval, "field 'mMonitorInterval'", TextView.class);
    // The save button is not stored on the fragment. Only its listener is bound, so it has no
    // field to clear later.
    view = Utils.findRequiredView(source, R.id.btn_save_heart_rate, "method 'saveHeartRateSettings'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveHeartRateSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStartMonitor = null;
    target.mBtnStopMonitor = null;
    target.mBtnMonitorMinutes = null;
    target.mStartMonitor = null;
    target.mStopMonitor = null;
    target.mMonitorInterval = null;

    // Listeners are removed before the references are dropped. After unbind, clicks no longer
    // reach the fragment.
    startMonitorView.setOnClickListener(null);
    startMonitorView = null;
    stopMonitorView.setOnClickListener(null);
    stopMonitorView = null;
    minuteView.setOnClickListener(null);
    minuteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
