package br.com.elrotor.ui.Alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.utils.ExtendedNumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds CreateAlarmFragment's name row, its seven day checkboxes (Sunday first) and the two
 * pickers, and sends taps on the name row to openNameBox; unbind clears them and may run only once.
 */
public class CreateAlarmFragment_ViewBinding implements Unbinder {
  private CreateAlarmFragment target;

  private View viewName;

  @UiThread
  public CreateAlarmFragment_ViewBinding(final CreateAlarmFragment target, View source) {
    this.target = target;

    View view;
    target.mAlarmName = Utils.findRequiredViewAsType(source, R.id.tv_alarm_name, "field 'mAlarmName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mAlarmNameButton' and method 'openNameBox'");
    target.mAlarmNameButton = Utils.castView(view, R.id.rl_name, "field 'mAlarmNameButton'", RelativeLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNameBox();
      }
    });
    target.mHour = Utils.findRequiredViewAsType(source, R.id.numberPickerHour, "field 'mHour'", ExtendedNumberPicker.class);
    target.mMinute = Utils.findRequiredViewAsType(source, R.id.numberPickerMinute, "field 'mMinute'", ExtendedNumberPicker.class);
    // The list keeps the order of the ids in @BindViews, Sunday at index 0.
    target.mCheckBoxDateFields = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_sunday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_monday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_tuesday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_wednesday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_thursday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_friday, "field 'mCheckBoxDateFields'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.swt_alarm_saturday, "field 'mCheckBoxDateFields'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmName = null;
    target.mAlarmNameButton = null;
    target.mHour = null;
    target.mMinute = null;
    target.mCheckBoxDateFields = null;

    viewName.setOnClickListener(null);
    viewName = null;
  }
}
