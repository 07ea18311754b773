// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = 0xffed5b5b;
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) { this(limit, ""); }
    public LimitLine(float limit, String label) { this.limit = limit; this.label = label; }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Clamps as the library does, but keeps dp, where the library converts the clamped width to
     * pixels.
     */
    public void setLineWidth(float w) { lineWidth = Math.max(0.2f, Math.min(12f, w)); }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int c) { lineColor = c; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabelPosition(LimitLabelPosition p) { labelPosition = p; }
}
