// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xff000000;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public float getTextSize() { return mTextSize; }
    /**
     * Stored as given; the library clamps it to 6–24 dp, then converts to pixels.
     */
    public void setTextSize(float size) { mTextSize = size; }
    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
}
