/*
 * Looks up the room name, click text and description views of a ChooseRoomAdapter.ViewHolder by id
 * when ButterKnife.bind runs in the holder's constructor. It fails if any of these ids is missing
 * from the row. unbind clears the fields and throws if called a second time.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ChooseRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseRoomAdapter.ViewHolder target;

    public ChooseRoomAdapter$ViewHolder_ViewBinding(ChooseRoomAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'mTvClick'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseRoomAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRoomName = null;
        target.mTvClick = null;
        target.mTvDes = null;
    }
}
