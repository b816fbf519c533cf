package com.quarevel.bxt.widgets.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** An indicator that follows the pages of a ViewPager. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);
}
