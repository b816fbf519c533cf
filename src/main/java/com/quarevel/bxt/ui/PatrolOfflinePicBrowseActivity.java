/*
 * Shows a swipeable pager of images stored as local files, one page per path in the "images"
 * string list extra. An optional "titles" array supplies the title bar text for the page in view.
 * Each page reads its file into a string as GB2312 text and hands it to FileUtils.decode for the
 * bitmap, all while the page is being built. The first page comes from "image_index", or from
 * "stats_position" after recreation, and the circle indicator is moved to the same page as the
 * pager.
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
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.photomaxview.PhotoView;
import com.quarevel.bxt.widgets.viewpagerindicator.CirclePageIndicator;
import com.quarevel.bxt.widgets.viewpagerindicator.HackyViewPager;
import com.quarevel.bxt.widgets.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * @describe 离线巡更计划查看图片
 */

public class PatrolOfflinePicBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    HackyViewPager viewPager;

    PageIndicator pageIndicator;
    private TextView titleView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private String[] titles = null;
    DisplayImageOptions displayOptions;

    /**
     * Configures the shared ImageLoader: worker threads two steps below normal priority, one
     * cached size per image in memory, disk cache files named by MD5 hash, and newest queued task
     * run first.
     */
    public void initImageLoader(Context context) {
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
        // The intent must carry extras, since titles and the start index are read from this
        // bundle.
        Bundle bundle = getIntent().getExtras();
        List<String> urls = getIntent().getStringArrayListExtra("images");
        titles = bundle.getStringArray("titles");
        int pagerPosition = bundle.getInt("image_index", 0);

        // After recreation the page saved in onSaveInstanceState replaces image_index; a missing
        // key gives 0.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("stats_position");
        }

        // When present, titles needs an entry for every page index; e.g. three paths need at least
        // three titles.
        if (titles != null) {
            titleView.setText(titles[pagerPosition]);
        }
        // ImageLoader options: memory and disk caching, integer down-sampling and RGB_565 bitmaps.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        // The pager gets its adapter before the start page is selected, and the indicator is then
        // bound to the pager and moved to that same page.
        viewPager.setAdapter(new OfflinePicPagerAdapter(urls, this));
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

    /**
     * Keeps the title in step with the page the user settles on.
     */
    @Override
    public void onPageSelected(int position) {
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
     * Builds one page per file path; pages are inflated on demand and removed again by destroyItem
     * when the pager drops them.
     */
    private class OfflinePicPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<String> imagePaths;

        OfflinePicPagerAdapter(List<String> paths, Context context) {
            this.imagePaths = paths;
            this.context = context;
            this.inflater = getLayoutInflater();
        }

        /**
         * Reads the file in one read call into a buffer sized by the stream's available() count
         * and decodes it as GB2312 text; on an IOException the trace is printed and null is
         * returned.
         */
        private String readFileAsString(String filePath) {
            File file = new File(filePath);
            String s = null;
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] date = new byte[fis.available()];
                fis.read(date);
                s = new String(date, "GB2312");
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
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
            return imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.pager_image_item, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar loadingBar = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // The file is read and decoded synchronously while the page is built, so the loading
            // bar is hidden straight away; a decode IOException leaves the page without an image.
            String s = readFileAsString(imagePaths.get(position));
            try {
                imageView.setImageBitmap(FileUtils.decode(s));
            } catch (IOException e) {
                e.printStackTrace();
            }
            loadingBar.setVisibility(View.GONE);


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
