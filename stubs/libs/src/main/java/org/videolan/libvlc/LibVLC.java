// Stand-in for libvlc (org.videolan.android:libvlc-all, native; no native host here): keeps its options.
package org.videolan.libvlc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) { this.options = options == null ? new ArrayList<>() : new ArrayList<>(options); }
    public LibVLC(Context context) { this(context, null); }

    public List<String> getOptions() { return options; }
    public boolean isReleased() { return released; }
    /**
     * Only sets the flag, where libvlc's release gives up native resources.
     */
    public void release() { released = true; }
}
