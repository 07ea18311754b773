package com.eltavio.gsht.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * One gallery page: the media of its MediaInfo, pinch-zoomable when argument Constants.ZOOM is true.
 */
public class ImageFragment extends Fragment {
    private MediaInfo mMediaInfo;

    public void setMediaInfo(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView imageView = new PhotoView(getActivity());
        imageView.setZoomable(getArguments() != null && getArguments().getBoolean(Constants.ZOOM));
        // A page the pager restored after recreation has no MediaInfo; it stays empty.
        if (mMediaInfo != null) {
            mMediaInfo.getLoader().loadMedia(getActivity(), imageView, new MediaLoader.SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
        return imageView;
    }
}
