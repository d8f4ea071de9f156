/*
 * Binds the Bluetooth search screen's views into its activity's fields and sends clicks on the
 * help view to onClickHelp; unbind undoes both. Each view is looked up by id under the given root,
 * and each lookup is required, failing when the view is missing or has another type.
 */
package br.com.elrotor.ui.Bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindBluetoothActivity_ViewBinding implements Unbinder {
  private FindBluetoothActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View helpConnectView;

  @UiThread
  public FindBluetoothActivity_ViewBinding(FindBluetoothActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBluetoothActivity_ViewBinding(final FindBluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.find_bluetooth_view, "field 'mLinearLayout'", LinearLayout.class);
    target.mSearchDevices = Utils.findRequiredViewAsType(source, R.id.search_devices, "field 'mSearchDevices'", Button.class);
    target.mLvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'mLvDevices'", ListView.class);
    target.mLlStartConnection = Utils.findRequiredViewAsType(source, R.id.content_find_device, "field 'mLlStartConnection'", LinearLayout.class);
    target.mProgresBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgresBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.help_connect, "method 'onClickHelp'");
    helpConnectView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // reach onClickHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelp(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBluetoothActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLinearLayout = null;
    target.mSearchDevices = null;
    target.mLvDevices = null;
    target.mLlStartConnection = null;
    target.mProgresBar = null;

    // Clearing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep alive.
    helpConnectView.setOnClickListener(null);
    helpConnectView = null;
  }
}
