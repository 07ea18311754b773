// Stand-in for libvlc (native; no native host here): the video output.
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);
    void setWindowSize(int width, int height);
    void attachViews();
    void detachViews();
    boolean areViewsAttached();
}
