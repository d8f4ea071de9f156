/*
 * Connects a SportStepsTabLayout's chart, list, radio and text fields to views in a given root,
 * using the step chart ids, and releases them on unbind. The constructor assigns all eight fields
 * and unbind nulls the same eight, leaving the fragment without view references until it binds
 * again.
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

public class SportStepsTabLayout_ViewBinding implements Unbinder {
    private SportStepsTabLayout target;

    @UiThread
    public SportStepsTabLayout_ViewBinding(SportStepsTabLayout target, View source) {
        this.target = target;

        // A lookup that finds no view for the id, or finds one of the wrong type, throws and
        // aborts the whole binding.
        target.mLineChartDaily = Utils.findRequiredViewAsType(source, R.id.chart_steps_daily, "field 'mLineChartDaily'", CustomLineChart.class);
        target.mLineChartMonthly = Utils.findRequiredViewAsType(source, R.id.chart_steps_monthly, "field 'mLineChartMonthly'", CustomLineChart.class);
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
        SportStepsTabLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes the null check reject a repeated unbind.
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
