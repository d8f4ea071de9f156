/*
 * Wires a SportDistanceTabLayout's view fields to views found by id in a given root view, and
 * clears them again on unbind. The constructor fills two line charts, a list, a radio group with
 * its two buttons and two text views. unbind nulls the same fields so the fragment stops holding
 * those views.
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

public class SportDistanceTabLayout_ViewBinding implements Unbinder {
    private SportDistanceTabLayout target;

    @UiThread
    public SportDistanceTabLayout_ViewBinding(SportDistanceTabLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is of another type, so
        // the layout must contain all eight ids.
        target.mLineChartDaily = Utils.findRequiredViewAsType(source, R.id.chart_distance_daily, "field 'mLineChartDaily'", CustomLineChart.class);
        target.mLineChartMonthly = Utils.findRequiredViewAsType(source, R.id.chart_distance_monthly, "field 'mLineChartMonthly'", CustomLineChart.class);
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
        SportDistanceTabLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw
        // instead of passing silently.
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
