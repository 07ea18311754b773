// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    private float xMin, xMax, yMin, yMax;
    private int color = 0xff8ceaff, circleColor = 0xff8ceaff, fillColor = 0xff8ceaff, fillAlpha = 85;
    private float lineWidth = 2.5f, circleRadius = 8f, formLineWidth = Float.NaN, formSize = Float.NaN, valueTextSize = 17f;
    private DashPathEffect dashPathEffect, formLineDashEffect, highlightDashPathEffect;
    private boolean drawIcons = true, drawCircles = true, drawCircleHole = true, drawFilled, visible = true, drawValues = true;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
        calcMinMax();
    }

    @Override public String getLabel() { return label; }
    @Override public List<Entry> getValues() { return values; }
    public void setValues(List<Entry> values) { this.values = values != null ? values : new ArrayList<>(); notifyDataSetChanged(); }
    public void notifyDataSetChanged() { calcMinMax(); }
    @Override public int getEntryCount() { return values.size(); }

    @Override public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
        }
    }

    @Override public float getXMin() { return xMin; }
    @Override public float getXMax() { return xMax; }
    @Override public float getYMin() { return yMin; }
    @Override public float getYMax() { return yMax; }

    public void setDrawIcons(boolean b) { drawIcons = b; }
    public boolean isDrawIconsEnabled() { return drawIcons; }
    public void setDrawValues(boolean b) { drawValues = b; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    @Override public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { highlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    public DashPathEffect getDashPathEffectHighlight() { return highlightDashPathEffect; }
    @Override public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public void setCircleColor(int c) { circleColor = c; }
    @Override public int getCircleColor(int index) { return circleColor; }
    @Override public float getLineWidth() { return lineWidth; }
    /**
     * The library converts the clamped width from dp to pixels; this stub stores it as given.
     */
    public void setLineWidth(float w) { lineWidth = Math.max(0.2f, Math.min(10f, w)); }
    @Override public float getCircleRadius() { return circleRadius; }
    /**
     * A radius below 1 is ignored as in the library, but an accepted one is kept in dp, where the
     * library converts it to pixels.
     */
    public void setCircleRadius(float r) { if (r >= 1f) circleRadius = r; }
    public void setDrawCircles(boolean b) { drawCircles = b; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean b) { drawCircleHole = b; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float w) { formLineWidth = w; }
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect e) { formLineDashEffect = e; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float s) { formSize = s; }
    public float getValueTextSize() { return valueTextSize; }
    /**
     * Stored as given, unlike the library, which converts it from dp to pixels.
     */
    public void setValueTextSize(float s) { valueTextSize = s; }
    public void setDrawFilled(boolean b) { drawFilled = b; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    /**
     * Gives null until a formatter is set, unlike the library, which starts with its default fill
     * formatter and also puts that default back when null is set.
     */
    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }
    public void setFillFormatter(IFillFormatter f) { fillFormatter = f; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable d) { fillDrawable = d; }
    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int c) { fillColor = c; fillDrawable = null; }
    @Override public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int a) { fillAlpha = a; }
    @Override public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
}
