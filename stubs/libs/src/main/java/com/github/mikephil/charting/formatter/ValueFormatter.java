// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public class ValueFormatter {
    /**
     * The library returns String.valueOf(value); this stub rounds to one decimal in the default
     * locale.
     */
    public String getFormattedValue(float value) { return String.format(java.util.Locale.getDefault(), "%.1f", value); }
    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }
    public String getPointLabel(Entry entry) { return getFormattedValue(entry.getY()); }
}
