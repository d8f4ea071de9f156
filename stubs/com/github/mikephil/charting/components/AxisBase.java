/* Stand-in for the chart library's AxisBase: an axis's settings, kept for the chart to draw with. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    private boolean enabled = true;
    private Typeface typeface;
    private int textColor = Color.BLACK;
    private float xOffset;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;
    private int labelCount;
    private IAxisValueFormatter valueFormatter;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setLabelCount(int labelCount) {
        // Stored as given, while the library clamps the count to between 2 and 25.
        this.labelCount = labelCount;
    }

    public IAxisValueFormatter getValueFormatter() {
        // Null until a formatter is set, while the library creates a default formatter when none
        // is set.
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
