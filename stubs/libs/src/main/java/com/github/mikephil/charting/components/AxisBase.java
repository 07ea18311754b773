// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected DashPathEffect mGridDashPathEffect;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawGridLines = true, mDrawLimitLineBehindData, mCustomAxisMin, mCustomAxisMax;
    public float mAxisMinimum, mAxisMaximum;
    protected int mLabelCount = 6;

    /**
     * When no formatter is set, this stub builds a plain ValueFormatter that always prints one
     * decimal, unlike the library, whose default axis formatter picks its decimal count from the
     * axis range.
     */
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter != null ? mAxisValueFormatter : (mAxisValueFormatter = new ValueFormatter()); }
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase); }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }
    public void setDrawGridLines(boolean b) { mDrawGridLines = b; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawLimitLinesBehindData(boolean b) { mDrawLimitLineBehindData = b; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    /**
     * The count is stored as given, unlike the library, which clamps it to 2 through 25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }

    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }

    /** Sets the range from the data where no fixed minimum/maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin, max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max - min == 0) { max += 1; min -= 1; }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
