/*
 * ButterKnife binding for SportCalorieTabLayout. The constructor finds each annotated view in the
 * inflated layout by id and assigns it to the matching fragment field, and unbind clears those
 * fields again. Binding must come before any use of the views, and unbind can run only once.
 */
package br.com.elrotor.ui.Step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.utils.CustomLineChart;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SportCalorieTabLayout_ViewBinding implements Unbinder {
  private SportCalorieTabLayout target;

  @UiThread
  public SportCalorieTabLayout_ViewBinding(SportCalorieTabLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.mLineChartDaily = Utils.findRequiredViewAsType(source, R.id.chart_calorie_daily, "field 'mLineChartDaily'", CustomLineChart.class);
    target.mLineChartMonthly = Utils.findRequiredViewAsType(source, R.id.chart_calorie_monthly, "field 'mLineChartMonthly'", CustomLineChart.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'group'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.weekelly, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.mounthlly, "field 'rb2'", RadioButton.class);
    target.mLastUpdate = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdate'", TextView.class);
    target.mTextMaxValue = Utils.findRequiredViewAsType(source, R.id.tx_max, "field 'mTextMaxValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportCalorieTabLayout target = this.target;
    // A second unbind fails here because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // fragment.
    this.target = null;

    target.mLineChartDaily = null;
    target.mLineChartMonthly = null;
    target.mListView = null;
    target.group = null;
    target.rb1 = null;
    target.rb2 = null;
    target.mLastUpdate = null;
    target.mTextMaxValue = null;
  }
}
