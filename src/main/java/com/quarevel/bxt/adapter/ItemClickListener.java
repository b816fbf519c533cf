/*
 * Callback for item taps and long presses, passing the parent view, the tapped view, the item and
 * its position.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener<T> {
  void onItemClick(ViewGroup viewGroup, View view, T t, int position);
  boolean onItemLongClick(ViewGroup viewGroup, View view, T t, int position);
}
