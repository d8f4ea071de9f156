/*
 * Looks up eleven views of the sleep layout in the given view, casts each to its field's type and
 * assigns it to the fragment, then nulls all eleven on unbind. findRequiredViewAsType throws when
 * an id is missing or a view has another type, naming the field in its message. Every id here must
 * therefore stay in the layout with the type shown.
 */
package br.com.elrotor.ui.Sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elrotor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class SleepFragment_ViewBinding implements Unbinder {
  private SleepFragment target;

  @UiThread
  public SleepFragment_ViewBinding(SleepFragment target, View source) {
    this.target = target;

    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'mPieChart'", PieChart.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The radio buttons keep the ids weekelly and mounthlly as they stand; SleepFragment treats
    // the first as its daily option and any other checked id as monthly.
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.weekelly, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.mounthlly, "field 'mRadioButton2'", RadioButton.class);
    target.mHeavySleep = Utils.findRequiredViewAsType(source, R.id.heavy_sleep, "field 'mHeavySleep'", TextView.class);
    target.mSoftSleep = Utils.findRequiredViewAsType(source, R.id.soft_sleep, "field 'mSoftSleep'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", RelativeLayout.class);
    target.mContainerChart = Utils.findRequiredViewAsType(source, R.id.container_chart, "field 'mContainerChart'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoResultLabel = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mNoResultLabel'", TextView.class);
    target.mLastUpdated = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdated'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepFragment target = this.target;
    // The target is cleared first, so a second unbind throws; the fields are then nulled so the
    // fragment no longer refers to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieChart = null;
    target.mRadioGroup = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mHeavySleep = null;
    target.mSoftSleep = null;
    target.mProgress = null;
    target.mContainerChart = null;
    target.mProgressBar = null;
    target.mNoResultLabel = null;
    target.mLastUpdated = null;
  }
}
