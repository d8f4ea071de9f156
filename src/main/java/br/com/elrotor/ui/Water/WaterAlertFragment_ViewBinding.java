/*
 * Fills WaterAlertFragment's radio group and its three buttons (all_day, days_of_week, never) from
 * the fragment's view by id, and nulls those four fields on unbind.
 */
package br.com.elrotor.ui.Water;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WaterAlertFragment_ViewBinding implements Unbinder {
  private WaterAlertFragment target;

  @UiThread
  public WaterAlertFragment_ViewBinding(WaterAlertFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is absent from the source
    // view or has the wrong widget class, so a layout lacking any of the four views stops binding
    // here.
    target.mAlarmOptions = Utils.findRequiredViewAsType(source, R.id.water_options, "field 'mAlarmOptions'", RadioGroup.class);
    target.mRadioAllDay = Utils.findRequiredViewAsType(source, R.id.all_day, "field 'mRadioAllDay'", RadioButton.class);
    target.mRadioDaysOfWeek = Utils.findRequiredViewAsType(source, R.id.days_of_week, "field 'mRadioDaysOfWeek'", RadioButton.class);
    target.mRadioNever = Utils.findRequiredViewAsType(source, R.id.never, "field 'mRadioNever'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterAlertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmOptions = null;
    target.mRadioAllDay = null;
    target.mRadioDaysOfWeek = null;
    target.mRadioNever = null;
  }
}
