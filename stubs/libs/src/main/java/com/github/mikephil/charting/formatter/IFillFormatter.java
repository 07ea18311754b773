// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    /** The y value down (or up) to which the area under the line is filled. */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
