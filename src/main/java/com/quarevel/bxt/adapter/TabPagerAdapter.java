/*
 * Serves a list of fragments to a ViewPager and remembers the view of the page the pager marks as
 * primary, which callers read through getPrimaryItem.
 */
package com.quarevel.bxt.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  private ArrayList<Fragment> fragments;
  /**
   * Stays null until the pager first reports a primary item.
   */
  private View primaryView;

  public TabPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Titles come from the position: page 0 is "Tab0" and page 2 is "Tab2".
    return "Tab" + position;
  }

  public View getPrimaryItem() {
    return primaryView;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // The base class handles the page change first; the view is then recorded.
    super.setPrimaryItem(container, position, object);
    if (object instanceof View) {
      primaryView = (View) object;
    } else if (object instanceof Fragment) {
      // For fragment pages this is the fragment's root view, which Fragment.getView returns as
      // null before that view is created.
      primaryView = ((Fragment) object).getView();
    }
  }
}
