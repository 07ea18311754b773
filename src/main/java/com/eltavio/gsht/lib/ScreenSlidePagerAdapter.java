/*
 * Gives a pager one new ImageFragment per MediaInfo in a list, built on FragmentStatePagerAdapter
 * so that pages off screen can be destroyed and their state saved. The pager asks getCount for the
 * page total and getItem for each page. getItem creates the fragment, hands it its MediaInfo, and
 * stores the constructor's zoom flag in its arguments under Constants.ZOOM.
 */
package com.eltavio.gsht.lib;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Holds the caller's list by reference, not a copy, so its current size is the page count and
     * each index is one page.
     */
    private List<MediaInfo> mListOfMedia;

    private boolean isZoom = false;

    public ScreenSlidePagerAdapter(FragmentManager fm, List<MediaInfo> mediaList, boolean isZoom)
    {
        super(fm);
        this.mListOfMedia = mediaList;
        this.isZoom = isZoom;
    }

    @Override
    public Fragment getItem(int position) {

        // A position at or past the list size returns null instead of throwing. Because getCount
        // equals the size, three items mean the pager asks for positions 0 to 2.
        if (position < mListOfMedia.size()) {
            return loadImageFragment(mListOfMedia.get(position));
        }

        return null;
    }

    private Fragment loadImageFragment(MediaInfo mediaInfo) {
        ImageFragment imageFragment = new ImageFragment();

        imageFragment.setMediaInfo(mediaInfo);

        //Pass isZoom parameter to Bundle arguments
        Bundle args = new Bundle();
        args.putBoolean(Constants.ZOOM, isZoom);
        // Arguments are attached here, before the fragment is returned and added, because a
        // Fragment's arguments cannot be set once it is added and its state saved.
        imageFragment.setArguments(args);

        return imageFragment;
    }

    @Override
    public int getCount() {
        return mListOfMedia.size();
    }
}
