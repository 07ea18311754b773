/*
 * Plays one video whose address arrives as the Constants.URL string extra of the launching Intent.
 * onCreate inflates R.layout.video_fragment, registers a prepared listener, and then hands the
 * parsed Uri to the VideoView. When preparation finishes, the listener hides the progress view,
 * attaches playback controls and starts playback.
 */
package com.eltavio.gsht.lib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.eltavio.gsht.R;

public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getExtras() returns null when the Intent carries no extras, so launching without any
        // extras throws here. An Intent that has extras but no URL key yields a null url.
        final String url = getIntent().getExtras().getString(Constants.URL);

        setContentView(R.layout.video_fragment);

        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The listener is registered before setVideoURI so that the prepared event caused by that
        // call is not missed.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                findViewById(R.id.videoProgress).setVisibility(View.GONE);
                videoView.requestFocus();
                // Controls are created only after preparation, so they appear once the video can
                // play. Anchoring them to videoView positions them over it.
                MediaController mediaController = new MediaController(VideoPlayerActivity.this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }
}
