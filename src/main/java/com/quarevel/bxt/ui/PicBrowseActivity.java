/*
 * Shows a swipeable pager of images given as URI strings in the "images" array extra. The shared
 * Universal Image Loader fills each zoomable PhotoView page while a per-page progress bar shows
 * the load. An optional "titles" array supplies the title bar text for the page in view. The first
 * page comes from "image_index" or, after recreation, from the saved "stats_position", and the
 * circle indicator is moved to the same page as the pager.
 */
package com.quarevel.bxt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.photomaxview.PhotoView;
import com.quarevel.bxt.widgets.viewpagerindicator.CirclePageIndicator;
import com.quarevel.bxt.widgets.viewpagerindicator.HackyViewPager;
import com.quarevel.bxt.widgets.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * @describe 查看图片界面
 */

public class PicBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    HackyViewPager viewPager;

    PageIndicator pageIndicator;
    private TextView titleView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private String[] titles = null;
    DisplayImageOptions displayOptions;

    public void initImageLoader(Context context) {
        // Sets up the ImageLoader singleton that displayImage uses: reduced thread priority, a
        // single memory size per image, MD5-named disk cache files and LIFO order so the latest
        // request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        // The intent must carry extras, since the URIs, titles and start index are all read from
        // this bundle.
        Bundle bundle = getIntent().getExtras();
        String[] urls = bundle.getStringArray("images");
        titles = bundle.getStringArray("titles");
        int pagerPosition = bundle.getInt("image_index", 0);

        if (savedInstanceState != null) {
            // A recreated activity reopens on the page it saved, not on image_index; a missing key
            // gives 0.
            pagerPosition = savedInstanceState.getInt("stats_position");
        }

        // When present, titles needs an entry for every page index, e.g. four URIs need at least
        // four titles.
        if (titles != null) {
            titleView.setText(titles[pagerPosition]);
        }
        // Options for every page load: the view is cleared before loading, results are cached in
        // memory and on disk, and images are down-sampled by an integer factor. RGB_565 uses 2
        // bytes per pixel instead of 4, e.g. 2 MB rather than 4 MB for a 1000 by 1000 image.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        // The pager gets its adapter before the start page is selected, and the indicator follows
        // on the same page.
        viewPager.setAdapter(new ImagePagerAdapter(urls, this));
        viewPager.setCurrentItem(pagerPosition);
        viewPager.addOnPageChangeListener(this);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(pagerPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title in step with the page the user settles on.
        if (titles != null) {
            titleView.setText(titles[position]);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current page index is saved; onCreate reads it back.
        outState.putInt("stats_position", viewPager.getCurrentItem());
    }

    /**
     * One page per URI in imageUrls; getCount is that array's length.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private String[] imageUrls;
        private LayoutInflater inflater;

        ImagePagerAdapter(String[] imageUrls, Context context) {
            this.imageUrls = imageUrls;
            this.context = context;
            this.inflater = getLayoutInflater();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.pager_image_item, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar loadingBar = (ProgressBar) imageLayout.findViewById(R.id.loading);


            // Loading is asynchronous: the listener shows the page's progress bar when loading
            // starts and hides it on success or failure. The shared ImageLoader must already hold
            // a configuration, such as the one initImageLoader builds.
            imageLoader.displayImage(imageUrls[position], imageView, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingBar.setVisibility(View.GONE);
                }
            });

            // The returned layout is the page key that isViewFromObject compares and destroyItem
            // removes.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is kept; the activity saves the current page instead.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }
}
