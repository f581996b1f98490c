/*
 * A plain View that draws its PieData's slices clockwise from the top, with each value on its
 * slice, then a centre hole; with no data it draws nothing, where MPAndroidChart shows a no-data
 * text instead.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart (v3; the library is not on Maven Central): a plain view
 * that draws one slice per entry in its colour, the value on it and a hole in the hole colour.
 * Only the members the app calls.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * The description is ignored and none is drawn, unlike MPAndroidChart, which draws it on the
     * chart.
     */
    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * This only redraws at once, where MPAndroidChart animates the slices over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** True when there is no data or no entry in it. */
    public boolean isEmpty() {
        return data == null || data.getDataSet().getEntryCount() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) return;
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = 360 * value / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(String.valueOf((int) value), oval.centerX() + (float) Math.cos(middle) * size * 0.37f,
                    oval.centerY() + (float) Math.sin(middle) * size * 0.37f, paint);
            start += sweep;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4, paint);
    }
}
