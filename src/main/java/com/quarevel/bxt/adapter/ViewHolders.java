/*
 * Caches a row's child views in a SparseArray stored as the row's tag, so the first `get(row, id)`
 * calls `findViewById` and later calls return the cached view. The row's tag must be unset or
 * already this SparseArray.
 */
package com.quarevel.bxt.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolders {
    public static <T extends View>T get(View view, int id){
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if(holder == null){
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View childView = holder.get(id);
        if(childView == null){
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
