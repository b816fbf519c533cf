package com.quarevel.bxt.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner: a pager of pictures loaded from their addresses that turns to the next
 * one every few seconds, marks the current page among the dots and reports taps on a page.
 */
public class RollViewPager extends ViewPager {
    private static final long ROLL_DELAY = 4000;

    public interface OnPagerClickListener {
        void onPagerClick(int position);
    }

    private final List<View> dots;
    private final int focusRes;
    private final int normalRes;
    private final OnPagerClickListener clickListener;
    private final List<String> uris = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (uris.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % uris.size());
            }
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public RollViewPager(Context context, List<View> dots, int focusRes, int normalRes, OnPagerClickListener listener) {
        super(context);
        this.dots = dots == null ? new ArrayList<View>() : dots;
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        this.clickListener = listener;
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setUriList(List<String> uriList) {
        uris.clear();
        uris.addAll(uriList);
        setAdapter(new BannerAdapter());
        markDot(0);
    }

    /** Starts turning the pages; it stops when the banner leaves the window. */
    public void startRoll() {
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == position ? focusRes : normalRes);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BXTImageLoader.setImageView(uris.get(position), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPagerClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
