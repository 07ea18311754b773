// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, native; not served): no tracks.
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer {
    public IjkTrackInfo[] getTrackInfo() { return new IjkTrackInfo[0]; }
}
