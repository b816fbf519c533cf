/*
 * Assigns the back icon, the title and the room ListView found under a root view to a
 * ChooseRoomActivity, without any click listeners. unbind nulls them again and throws
 * IllegalStateException on a second call.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ChooseRoomActivity_ViewBinding implements Unbinder {
  private ChooseRoomActivity target;

  public ChooseRoomActivity_ViewBinding(ChooseRoomActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ChooseRoomActivity_ViewBinding(ChooseRoomActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The list field is bound from R.id.lv_room, so the layout must contain that id or binding
    // fails.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_room, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTopviewTitle = null;
    target.mListView = null;
  }
}
