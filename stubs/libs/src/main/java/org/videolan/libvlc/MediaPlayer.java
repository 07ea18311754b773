// Stand-in for libvlc (native; no native host here): a player that keeps its state and reports the
// events of opening and playing, but decodes nothing.
package org.videolan.libvlc;

import android.view.SurfaceView;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public enum ScaleType { SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL }

    public static class Event extends AbstractVLCEvent {
        public static final int MediaChanged = 0x100, Opening = 0x102, Buffering = 0x103, Playing = 0x104, Paused = 0x105,
                Stopped = 0x106, EndReached = 0x109, EncounteredError = 0x10a, TimeChanged = 0x10b, PositionChanged = 0x10c,
                SeekableChanged = 0x10d, PausableChanged = 0x10e, LengthChanged = 0x111, Vout = 0x112, ESAdded = 0x114,
                ESDeleted = 0x115, ESSelected = 0x116;

        public Event(int type) { super(type); }
    }

    public interface EventListener { void onEvent(Event event); }

    private Media media;
    private boolean playing, attached, released;
    private int volume = 100;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private EventListener listener;
    private final IVLCVout vout = new IVLCVout() {
        @Override public void setVideoView(SurfaceView v) {}
        @Override public void setWindowSize(int width, int height) {}
        @Override public void attachViews() { attached = true; }
        @Override public void detachViews() { attached = false; }
        @Override public boolean areViewsAttached() { return attached; }
    };

    public MediaPlayer(LibVLC libVLC) {}

    private void fire(int type) { if (listener != null) listener.onEvent(new Event(type)); }

    public void setEventListener(EventListener listener) { this.listener = listener; }
    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm, boolean subtitles, boolean textureView) { attached = true; }
    public void detachViews() { attached = false; }
    public void updateVideoSurfaces() {}
    public IVLCVout getVLCVout() { return vout; }
    public ScaleType getVideoScale() { return videoScale; }
    public void setVideoScale(ScaleType type) { videoScale = type; }

    public Media getMedia() { return media; }
    public void setMedia(Media media) { this.media = media; fire(Event.MediaChanged); }
    public boolean hasMedia() { return media != null; }

    public void play() {
        if (media == null || playing) return;
        // Opening and Playing fire at once on the calling thread, and no Buffering, TimeChanged or
        // EndReached ever follows, unlike libvlc, which reports its events later as playback runs.
        fire(Event.Opening);
        playing = true;
        fire(Event.Playing);
    }

    public void pause() { if (playing) { playing = false; fire(Event.Paused); } }
    public void stop() { if (media != null) { playing = false; fire(Event.Stopped); } }
    public boolean isPlaying() { return playing; }
    public int getVolume() { return volume; }
    public int setVolume(int volume) { this.volume = volume; return 0; }
    /** No tracks are decoded: -1, as with no audio track. */
    public int getAudioTrack() { return -1; }
    public boolean setAudioTrack(int index) { return false; }
    public boolean isReleased() { return released; }
    public void release() { playing = false; listener = null; released = true; }
}
