// Stand-in for libvlc (native; no native host here): a media item keeping its uri and options.
package org.videolan.libvlc;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class Media {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoder, released;

    public Media(LibVLC libVLC, Uri uri) { this.uri = uri; }
    /**
     * Parses path as a URI; libvlc's Media takes this String as a local file path.
     */
    public Media(LibVLC libVLC, String path) { this(libVLC, Uri.parse(path)); }

    public Uri getUri() { return uri; }
    public void setHWDecoderEnabled(boolean enabled, boolean force) { hwDecoder = enabled; }
    public boolean isHWDecoderEnabled() { return hwDecoder; }
    public void addOption(String option) { options.add(option); }
    public List<String> getOptions() { return options; }
    public boolean isReleased() { return released; }
    public void release() { released = true; }
}
