package com.quarevel.bxt.adapter;

import android.content.Context;

import com.quarevel.bxt.entity.ChooseRoomEntity;

import java.util.List;

/** The room list of the material screen's title popup: the same rows as PickRoomAdapter. */
public class PickRoomPopAdapter extends PickRoomAdapter {

    public PickRoomPopAdapter(Context context, List<ChooseRoomEntity.DataEntity> rooms) {
        super(context, rooms);
    }
}
