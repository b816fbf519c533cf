/*
 * Shows a swipeable row of full-screen guide images. onCreate builds one ImageView per image
 * resource and hands that list to a PagerAdapter, which adds and removes those same views as the
 * user pages. Only the last page reacts to a tap. A tap there closes the screen when the launching
 * intent sets isFromAbout, and otherwise starts LoginActivity.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用方法
 */
public class GuideActivity extends BaseActivity {
    /**
     * The array order is the page order, and its length sets the page count, so the last entry is
     * the one that becomes the tappable page.
     */
    private int[] guideImageIds = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4,
            R.mipmap.guide_5, R.mipmap.guide_6};
    private List<View> pages;

    private void initPager() {
        ViewPager guidePager = (ViewPager) findViewById(R.id.vp_guide);
        guidePager.setAdapter(new GuidePagerAdapter(pages));
    }

    private void initPages() {
        // Each pass makes its own ImageView and LayoutParams, because one view can sit in only one
        // parent; the background resource stretches each image to fill the page.
        pages = new ArrayList<View>();
        ImageView image = null;
        LinearLayout.LayoutParams layoutParams = null;
        for (int i = 0; i < guideImageIds.length; i++) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image = new ImageView(this);
            image.setLayoutParams(layoutParams);
            image.setBackgroundResource(guideImageIds[i]);
            pages.add(image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initPages must run before initPager, because the adapter keeps the list reference it is
        // given; reversed, it would hold null and getCount would throw.
        initPages();
        initPager();
    }


    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets the same view be added again when the user scrolls back,
            // since adding a view that still has a parent throws.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            View root = pages.get(position);
            // For six images only position 5 gets the listener; it is set again each time that
            // page is built, replacing the earlier one.
            if (position == pages.size() - 1) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The extra is read from the intent that started this activity, at tap
                        // time; when it is absent it defaults to false, so the tap opens login.
                        boolean isFromAbout = getIntent().getBooleanExtra("isFromAbout", false);
                        if (isFromAbout) {
                            finish();
                        } else {
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
            }
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }
}
