/* Stand-in for the chart library's PieChart: a plain view that draws its entries as pie slices. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean rotationEnabled = true;
    private boolean touchEnabled = true;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private boolean drawHoleEnabled = true;
    private final float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef;
    private float entryLabelTextSize;
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float dragDecelerationFrictionCoef) {
        this.dragDecelerationFrictionCoef = dragDecelerationFrictionCoef;
    }

    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Nothing is cached from the data here: the chart reads it as it draws.
     */
    public void notifyDataSetChanged() {
    }

    /**
     * Draws one slice per positive entry, sized by its share of the total, clockwise from the
     * right, in the data set's colours, inside the largest centred circle that fits.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library's chart draws its no-data
        // text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (PieEntry entry : set.getEntries()) {
            total += Math.max(0f, entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Slices start at 0 degrees, the right-hand side, while the library's default rotation
        // angle of 270 starts them at the top.
        float start = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = 360f * Math.max(0f, set.getEntries().get(i).getValue()) / total;
            slicePaint.setColor(set.getColor(i));
            // Only filled wedges are drawn here; the hole, centre text, labels, description and
            // legend set above are stored but never drawn, unlike the library, which draws a hole
            // by default.
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            start += sweep;
        }
    }
}
