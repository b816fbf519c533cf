package com.quarevel.bxt.ui.ptt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A ListView over an InterpttNestedAdapter that reports clicks as group or child clicks. */
public class InterpttNestedListView extends ListView {

    public interface OnNestedGroupClickListener {
        void onNestedGroupClick(AdapterView<?> parent, View view, int groupPosition, long id);
    }

    public interface OnNestedGroupLongClickListener {
        void onNestedGroupLongClick(AdapterView<?> parent, View view, int groupPosition, long id);
    }

    public interface OnNestedChildClickListener {
        void onNestedChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    public interface OnNestedChildLongClickListener {
        void onNestedChildLongClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    private OnNestedGroupClickListener groupClick;
    private OnNestedGroupLongClickListener groupLongClick;
    private OnNestedChildClickListener childClick;
    private OnNestedChildLongClickListener childLongClick;

    public InterpttNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] at = ((InterpttNestedAdapter) getAdapter()).unflatten(position);
                if (at[1] < 0 && groupClick != null) {
                    groupClick.onNestedGroupClick(parent, view, at[0], id);
                } else if (at[1] >= 0 && childClick != null) {
                    childClick.onNestedChildClick(parent, view, at[0], at[1], id);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int[] at = ((InterpttNestedAdapter) getAdapter()).unflatten(position);
                if (at[1] < 0 && groupLongClick != null) {
                    groupLongClick.onNestedGroupLongClick(parent, view, at[0], id);
                } else if (at[1] >= 0 && childLongClick != null) {
                    childLongClick.onNestedChildLongClick(parent, view, at[0], at[1], id);
                }
                return true;
            }
        });
    }

    public void setOnGroupClickListener(OnNestedGroupClickListener listener) {
        groupClick = listener;
    }

    public void setOnGroupLongClickListener(OnNestedGroupLongClickListener listener) {
        groupLongClick = listener;
    }

    public void setOnChildClickListener(OnNestedChildClickListener listener) {
        childClick = listener;
    }

    public void setOnChildLongClickListener(OnNestedChildLongClickListener listener) {
        childLongClick = listener;
    }
}
