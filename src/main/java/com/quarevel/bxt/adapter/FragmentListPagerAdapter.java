/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, and page n is
 * the fragment stored at index n.
 */
package com.quarevel.bxt.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  private List<Fragment> fragments;

  public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> fragments) {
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
}
