package com.quarevel.bxt.widgets;

import android.content.Context;

import com.quarevel.bxt.utils.filepicker.adapter.FullDividerDecoration;

/** The divider line between list rows: the file list's full-width line. */
public class ListDividerDecoration extends FullDividerDecoration {

    public ListDividerDecoration(Context context) {
        super(context);
    }
}
