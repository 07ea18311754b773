/*
 * Builds its children in code: a pager that takes all the height left over, above a horizontally
 * scrolling row of thumbnails. The pager adapter holds mediaList itself, so addMedia only appends
 * and notifies. Each added item also gets a thumbnail that jumps to its page.
 */
package com.eltavio.gsht.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery: a ViewPager of ImageFragments over a strip of thumbnails; tapping a thumbnail shows
 * its page. Call setThumbnailSize and setZoom before setFragmentManager, then addMedia.
 */
public class ScrollGalleryView extends LinearLayout {
    private final ViewPager viewPager;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> mediaList = new ArrayList<>();
    private ScreenSlidePagerAdapter pagerAdapter;
    /**
     * Thumbnail side in pixels, read as each thumbnail is made, so a later change leaves existing
     * thumbnails as they are.
     */
    private int thumbnailSize = 100;
    /**
     * Read only in setFragmentManager, so a later setZoom has no effect on an adapter already
     * built.
     */
    private boolean isZoom = false;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // A pager of fragments needs an id.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager whatever height the thumbnail row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        HorizontalScrollView strip = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        strip.addView(thumbnails);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        isZoom = zoom;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        // addMedia calls into pagerAdapter, so this must run before it.
        pagerAdapter = new ScreenSlidePagerAdapter(fragmentManager, mediaList, isZoom);
        viewPager.setAdapter(pagerAdapter);
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            // The index is taken before the add: with two items already in, the new one is page 2.
            final int position = mediaList.size();
            mediaList.add(info);
            pagerAdapter.notifyDataSetChanged();
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setLayoutParams(new LayoutParams(thumbnailSize, thumbnailSize));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping animates to the page, while setCurrentItem below jumps without
                    // animation.
                    viewPager.setCurrentItem(position, true);
                }
            });
            thumbnails.addView(thumbnail);
            // The empty callback means nothing waits on the thumbnail load.
            info.getLoader().loadThumbnail(getContext(), thumbnail, new MediaLoader.SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
