/* Stand-in for the chart library's LineDataSet: the entries of one line and its style. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private int highLightColor;
    private int fillColor;
    private int fillAlpha;
    private int circleColor;
    private boolean drawFilled;
    private boolean drawValues;
    private boolean drawHorizontalHighlightIndicator;
    private float valueTextSize;
    /**
     * Null until set, while the library's mode defaults to LINEAR, a constant this stub's enum
     * lacks.
     */
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        // Kept as given, while the library clamps the width to between 0 and 10 and converts it
        // from dp to pixels.
        this.lineWidth = lineWidth;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setDrawHorizontalHighlightIndicator(boolean drawHorizontalHighlightIndicator) {
        this.drawHorizontalHighlightIndicator = drawHorizontalHighlightIndicator;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Nothing is cached from the entries here: the chart reads them as it draws.
     */
    public void notifyDataSetChanged() {
    }
}
