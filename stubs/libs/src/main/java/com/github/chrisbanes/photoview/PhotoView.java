// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registry): an ImageView
// that pinch-zooms its content between minimumScale and maximumScale while zoomable.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1f, mediumScale = 1.75f, maximumScale = 3f, scale = 1f;
    private boolean zoomable = true;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) { this(context, null); }
    public PhotoView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector d) { setScale(scale * d.getScaleFactor()); return true; }
        });
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        return true;
    }

    public boolean isZoomable() { return zoomable; }
    public void setZoomable(boolean zoomable) { this.zoomable = zoomable; if (!zoomable) setScale(minimumScale); }
    public float getMinimumScale() { return minimumScale; }
    public void setMinimumScale(float s) { minimumScale = s; setScale(scale); }
    public float getMediumScale() { return mediumScale; }
    /**
     * Stored only: no double tap zooms to it in this stub, unlike PhotoView.
     */
    public void setMediumScale(float s) { mediumScale = s; }
    public float getMaximumScale() { return maximumScale; }
    public void setMaximumScale(float s) { maximumScale = s; setScale(scale); }
    public float getScale() { return scale; }

    public void setScale(float s) {
        scale = Math.max(minimumScale, Math.min(maximumScale, s));
        // Scales the whole view, not its image matrix as PhotoView does, so zoomed content
        // overflows and cannot be panned.
        setScaleX(scale);
        setScaleY(scale);
    }
}
