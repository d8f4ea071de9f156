/*
 * A LineChart that configureLineChart reduces to a bare style: no description, legend, grid or
 * right axis. The x axis sits at the bottom with themed colours and a 750 ms animation, and its
 * labels are taken from a list by index.
 */
package br.com.elrotor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import br.com.elrotor.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class CustomLineChart extends LineChart {

    Typeface typeface;

    public CustomLineChart(Context context) {
        super(context);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void configureLineChart(final int x, final List<String> labels) {
        getDescription().setEnabled(false);

        setDrawGridBackground(false);

        Legend legend = getLegend();
        legend.setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setXOffset(20f);
        xAxis.setTextColor(getResources().getColor(R.color.technosLightGray));
        xAxis.setAxisLineColor(getResources().getColor(R.color.backgroudGray));
        xAxis.setGridColor(getResources().getColor(R.color.backgroudGray));

        animateX(750);

        // x sets how many labels the axis aims for; the library may still draw fewer.
        xAxis.setLabelCount(x);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index, so 2.8 reads labels.get(2). Every value
                // shown must be below labels.size() or get throws; an empty list gives blank
                // labels.
                if (!labels.isEmpty())
                    return labels.get((int) value);
                return "";
            }
        });

        final YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
    }
}
