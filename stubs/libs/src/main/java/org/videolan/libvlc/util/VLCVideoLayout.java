// Stand-in for libvlc (native; no native host here): the video layout, holding a SurfaceView with
// id surface_video as the library's layout does.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) { this(context, null); }
    public VLCVideoLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public VLCVideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SurfaceView surface = new SurfaceView(context);
        int id = context.getResources().getIdentifier("surface_video", "id", context.getPackageName());
        if (id != 0) surface.setId(id);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
