// Stand-in for ijkplayer (native; not served): a track's description.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo {
    private final int trackType;

    public IjkTrackInfo(int trackType) { this.trackType = trackType; }

    public int getTrackType() { return trackType; }
}
