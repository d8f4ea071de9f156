/*
 * A LineDataSet styled in its constructor: a red line of width 4 with a translucent fill (alpha 50
 * of 255), horizontally smoothed, with values drawn at text size 10.
 */
package br.com.elrotor.utils;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CustomLineDataSet extends LineDataSet {
    public CustomLineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        configure();
    }


    private void configure() {
        setLineWidth(4f);
        setHighLightColor(Color.rgb(255, 255, 255));
        setFillColor(Color.rgb(162, 16, 11));
        setDrawFilled(true);
        setDrawValues(true);
        setFillAlpha(50);
        setCircleColor(Color.rgb(196, 28, 23));
        setColor(Color.rgb(196, 28, 23));
        setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setDrawHorizontalHighlightIndicator(false);
        setValueTextSize(10f);
        // Recomputes the set's minimum and maximum from its entries.
        notifyDataSetChanged();
    }

}
