/*
 * Binds PickRoomActivity's back icon, title text and room list view to its fields by resource id,
 * and nulls them on unbind. A view that is missing or has the wrong type fails at bind time.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PickRoomActivity_ViewBinding implements Unbinder {
  private PickRoomActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public PickRoomActivity_ViewBinding(PickRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickRoomActivity_ViewBinding(PickRoomActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_room, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PickRoomActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTopviewTitle = null;
    target.mListView = null;
  }
}
