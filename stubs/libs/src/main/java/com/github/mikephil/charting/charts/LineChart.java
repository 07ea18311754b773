// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by the registry):
// a View drawing the LineData on its Canvas (grid, axis labels, lines, points, fill), revealed along x
// by animateX; a tap selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

public class LineChart extends View implements LineDataProvider {
    /**
     * The description and legend are kept only for their setters: onDraw never draws either,
     * unlike MPAndroidChart, which shows both by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT), axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener selectedListener;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom, drawGridBackground;
    private float phaseX = 1f;
    private Highlight highlighted;

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    @Override public YAxis getAxis(YAxis.AxisDependency d) { return d == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }
    public LineData getData() { return data; }
    @Override public LineData getLineData() { return data; }
    public void setData(LineData data) { this.data = data; notifyDataSetChanged(); }
    public void clear() { data = null; highlighted = null; invalidate(); }

    public void setTouchEnabled(boolean b) { touchEnabled = b; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean b) { dragEnabled = b; }
    public void setScaleEnabled(boolean b) { scaleXEnabled = scaleYEnabled = b; }
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public boolean isScaleYEnabled() { return scaleYEnabled; }
    public void setPinchZoom(boolean b) { pinchZoom = b; }
    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }
    public Highlight[] getHighlighted() { return highlighted == null ? null : new Highlight[]{highlighted}; }

    /** Recomputes the axis ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null && data.getEntryCount() > 0) {
            data.notifyDataChanged();
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(v -> { phaseX = (float) v.getAnimatedValue(); invalidate(); });
        a.start();
    }

    private float pad() { return 40 * getResources().getDisplayMetrics().density; }
    private float px(float x) { return pad() + (x - xAxis.mAxisMinimum) / (xAxis.mAxisMaximum - xAxis.mAxisMinimum) * (getWidth() - 1.5f * pad()); }
    /**
     * Every y value maps through the left axis, so a right-axis data set uses the left scale and
     * the right axis is never drawn, while MPAndroidChart scales and labels each axis on its own.
     */
    private float py(float y) { return getHeight() - pad() - (y - axisLeft.mAxisMinimum) / (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * (getHeight() - 1.5f * pad()); }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float l = pad(), r = getWidth() - pad() / 2, t = pad() / 2, b = getHeight() - pad();
        if (drawGridBackground) { paint.setStyle(Paint.Style.FILL); paint.setColor(Color.rgb(240, 240, 240)); canvas.drawRect(l, t, r, b, paint); }
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        int n = Math.max(2, xAxis.getLabelCount());
        for (int i = 0; i < n; i++) {
            float xv = xAxis.mAxisMinimum + (xAxis.mAxisMaximum - xAxis.mAxisMinimum) * i / (n - 1);
            float yv = axisLeft.mAxisMinimum + (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * i / (n - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1);
            if (xAxis.isEnabled()) { paint.setPathEffect(xAxis.getGridDashPathEffect()); canvas.drawLine(px(xv), t, px(xv), b, paint); }
            if (axisLeft.isEnabled()) { paint.setPathEffect(axisLeft.getGridDashPathEffect()); canvas.drawLine(l, py(yv), r, py(yv), paint); }
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            // X labels go under the plot here, while MPAndroidChart puts them on top unless the
            // axis position is changed.
            if (xAxis.isEnabled()) { paint.setTextAlign(Paint.Align.CENTER); canvas.drawText(xAxis.getValueFormatter().getAxisLabel(xv, xAxis), px(xv), b + paint.getTextSize() * 1.3f, paint); }
            if (axisLeft.isEnabled()) { paint.setTextAlign(Paint.Align.RIGHT); canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(yv, axisLeft), l - 4, py(yv), paint); }
        }
        // Only left-axis limit lines are drawn, and without their labels.
        for (LimitLine ll : axisLeft.getLimitLines()) {
            paint.setStyle(Paint.Style.STROKE); paint.setColor(ll.getLineColor()); paint.setStrokeWidth(ll.getLineWidth()); paint.setPathEffect(ll.getDashPathEffect());
            canvas.drawLine(l, py(ll.getLimit()), r, py(ll.getLimit()), paint);
        }
        canvas.save();
        canvas.clipRect(l, 0, l + (r - l) * phaseX, getHeight());
        // Lines are straight segments only, and entry values and the highlight indicator are never
        // drawn, though MPAndroidChart draws both by default.
        for (ILineDataSet ds : data.getDataSets()) if (ds.isVisible() && ds.getEntryCount() > 0) drawDataSet(canvas, ds, b);
        canvas.restore();
        paint.setPathEffect(null);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet ds, float bottom) {
        List<Entry> es = ds.getValues();
        float density = getResources().getDisplayMetrics().density;
        Path line = new Path();
        for (int i = 0; i < es.size(); i++) {
            if (i == 0) line.moveTo(px(es.get(i).getX()), py(es.get(i).getY())); else line.lineTo(px(es.get(i).getX()), py(es.get(i).getY()));
        }
        if (ds.isDrawFilledEnabled()) {
            float fillY = ds.getFillFormatter() != null ? py(ds.getFillFormatter().getFillLinePosition(ds, this)) : bottom;
            Path fill = new Path(line);
            fill.lineTo(px(es.get(es.size() - 1).getX()), fillY);
            fill.lineTo(px(es.get(0).getX()), fillY);
            fill.close();
            Drawable d = ds.getFillDrawable();
            canvas.save();
            canvas.clipPath(fill);
            if (d != null) { d.setBounds((int) px(ds.getXMin()), (int) py(ds.getYMax()), (int) px(ds.getXMax()) + 1, (int) fillY); d.draw(canvas); }
            else { paint.setStyle(Paint.Style.FILL); paint.setColor(ds.getFillColor()); paint.setAlpha(ds.getFillAlpha()); canvas.drawPath(fill, paint); }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ds.getColor());
        paint.setStrokeWidth(ds.getLineWidth() * density);
        paint.setPathEffect(ds.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        if (!ds.isDrawCirclesEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < es.size(); i++) {
            paint.setColor(ds.getCircleColor(i));
            canvas.drawCircle(px(es.get(i).getX()), py(es.get(i).getY()), ds.getCircleRadius() * density, paint);
            if (ds.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px(es.get(i).getX()), py(es.get(i).getY()), ds.getCircleRadius() * density / 2, paint);
            }
        }
    }

    /**
     * Only a finger lift is handled. Drag, scale and pinch zoom flags are stored, but nothing pans
     * or zooms. A tap on the entry already selected does not clear it. Entries farther than 48 dp
     * in x are ignored, where MPAndroidChart reaches up to 500 dp.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry best = null;
            int bestSet = -1;
            float bestD = 48 * getResources().getDisplayMetrics().density;
            for (int s = 0; s < data.getDataSetCount(); s++)
                for (Entry e : data.getDataSetByIndex(s).getValues()) {
                    float d = Math.abs(px(e.getX()) - event.getX());
                    if (d < bestD) { bestD = d; best = e; bestSet = s; }
                }
            highlighted = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
            if (selectedListener != null) { if (best != null) selectedListener.onValueSelected(best, highlighted); else selectedListener.onNothingSelected(); }
            invalidate();
        }
        return true;
    }
}
