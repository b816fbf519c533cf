/*
 * Shows its children as overlapping items with the last one highlighted, and reports clicks on the
 * others. Each layout pass gives every child after the first a wrap-content, match-parent layout
 * with a -40 px left margin so it slides under its neighbour. The last child gets the blue
 * background and the rest the gray one. removeViewsAfter shortens the row, and the relayout that
 * removal requests moves the blue background to the new last child.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarevel.bxt.R;

/**
 * 单独对操作栏布局
 */

public class HsmOrganizationLinearLayout extends LinearLayout {
    private  Context context;
    public HsmOrganizationLinearLayout(Context context) {
        super(context);
        this.context=context;
    }

    public HsmOrganizationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onLayout(boolean changed, final int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int position=i;
            View view = this.getChildAt(i);
            if (i > 0) {
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(-40, 0, 0, 0);
                view.setLayoutParams(params);
            }
            view.setBackgroundResource(childCount - i == 1 ? R.mipmap.organization_bg_blue : R.mipmap.organization_bg_gray);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是最后的栏目点击不可点击
                    if(childCount>1){
                        if(childCount-position!=1) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    /**
     * Removes every child after currentIndex. Each removal shifts the later children left, so i -
     * removed always points at currentIndex + 1. Example: 5 children, currentIndex 1 → 2 remain.
     */
    public void removeViewsAfter(int currentIndex){
        int childCount = this.getChildCount();
        int removed=0;
        for (int i = 0; i < childCount; i++) {
            if(i>currentIndex) {
                this.removeView(this.getChildAt(i-removed));
                removed++;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener=onItemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface  OnItemClickListener {
        void onItemClick(int position);
    }
}
