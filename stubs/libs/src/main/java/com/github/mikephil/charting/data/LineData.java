// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;
    private float xMin, xMax, yMin, yMax;

    public LineData() { this(new ArrayList<>()); }
    public LineData(ILineDataSet... dataSets) { this(new ArrayList<>(Arrays.asList(dataSets))); }
    public LineData(List<ILineDataSet> dataSets) { this.dataSets = dataSets; notifyDataChanged(); }

    public List<ILineDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public ILineDataSet getDataSetByIndex(int index) { return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null; }
    public void addDataSet(ILineDataSet d) { dataSets.add(d); notifyDataChanged(); }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet d : dataSets) n += d.getEntryCount();
        return n;
    }

    /** Recomputes the ranges after the sets' values changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet d : dataSets) {
            // Each set's range is recomputed here, where the library only reads the ranges the
            // sets already hold.
            d.calcMinMax();
            if (d.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, d.getXMin()); xMax = Math.max(xMax, d.getXMax());
            yMin = Math.min(yMin, d.getYMin()); yMax = Math.max(yMax, d.getYMax());
        }
    }

    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
}
