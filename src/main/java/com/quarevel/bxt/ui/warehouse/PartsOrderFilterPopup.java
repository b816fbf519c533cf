/*
 * Shows a full-screen multi-select list of PartsOrderFilterBean items as a drop-down popup and
 * reports the choice through FilterCallback. Tapping a row flips that bean's clicked flag inside
 * the caller's own list object and redraws the adapter, so the selection state lives in the beans,
 * not in the popup. Confirm turns the flagged beans into a comma-separated id string for ids(),
 * cancel calls reset(), and a tap on the outer layout just closes. Each of these paths calls
 * dismiss(), and the dismiss listener then forwards to the callback's dismiss().
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.bean.PartsOrderFilterBean;

import java.util.List;

public class PartsOrderFilterPopup extends PopupWindow {
    private List<PartsOrderFilterBean> filterList;
    private LayoutInflater inflater;
    private FilterCallback callback;
    private Context context;

    /**
     * dipToPx becomes the left padding of every row, in pixels, through the adapter. callback may
     * be null, and each use of it is guarded.
     */
    PartsOrderFilterPopup(Context context, List<PartsOrderFilterBean> partsOrderFilterList, float dipToPx, FilterCallback callback) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.filterList = partsOrderFilterList;
        this.callback = callback;
        View contentView = inflater.inflate(R.layout.pop_parts_order_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_rooms);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tc_confirm);

        FilterAdapter adapter = new FilterAdapter(context,partsOrderFilterList,dipToPx);
        listView.setAdapter(adapter);


        LinearLayout popupLayout = (LinearLayout) contentView.findViewById(R.id.ll_main);
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reset();
                }
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.ids(collectSelectedIds());
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setFocusable(false);
       setAnimationStyle(R.style.PopupWindowAnimation);
        // A transparent ColorDrawable gives the popup a non-null background without showing
        // any colour.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Filling the area in both directions lets ll_main, whose click closes the popup, cover
        // the space around the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The bean is changed in place in the list the caller passed in, so the flag is
                // still set on those objects after the popup closes. notifyDataSetChanged makes
                // getView redraw the row's colour and icon.
                filterList.get(i).setClicked(!filterList.get(i).isClicked());
                adapter.notifyDataSetChanged();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });

    }


    /**
     * Appends each clicked bean's id and a comma in list order, then cuts the last character. For
     * example, clicked ids 3 and 7 build "3,7," and return "3,7". With nothing clicked the builder
     * stays empty and an empty string is returned.
     */
    private String collectSelectedIds() {
        StringBuilder sb = new StringBuilder("");
        for (PartsOrderFilterBean bean : filterList) {
            if (bean.isClicked()) {
                sb.append(bean.getId()).append(",");
            }
        }
        return sb.toString().equals("") ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * On API 24 and above the height is first set to the screen height minus the bottom edge of
     * the anchor's visible rectangle, so the popup fills only the space below the anchor. For
     * example, a 1920-pixel-high display with the anchor ending at 300 gives a height of 1620.
     * Older versions keep the MATCH_PARENT height set in the constructor.
     */
    public void show(View view, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect outOfRect = new Rect();
            view.getGlobalVisibleRect(outOfRect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - outOfRect.bottom);
            showAsDropDown(view, x, y);
            return;
        }
        showAsDropDown(view, x, y);
    }

    /**
     * Caches a row's three child views in the row's tag so recycled rows skip findViewById.
     */
    static class ItemViewHolder {
        ImageView selectIcon;
        TextView nameText;
        RelativeLayout container;
    }

    /**
     * Reads the outer popup's filterList, inflater and context directly, so rows always reflect
     * the beans the click listener toggles.
     */
    private class FilterAdapter extends BaseListAdapter<PartsOrderFilterBean, ListView> {
        float leftPadding;
        FilterAdapter(Context context, List<PartsOrderFilterBean> list, float padding) {
            super(context, list);
            leftPadding = padding;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_parts_order_list, null);
                holder = new ItemViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            PartsOrderFilterBean bean = filterList.get(position);
            holder.nameText.setText(bean.getName());
            holder.container.setPadding((int)leftPadding,0,0,0);
            // Clicked rows get the blue text colour and the selected icon. Unclicked rows get
            // black text and the unselected icon. Both branches set both values because a recycled
            // row may carry the other state.
            if (bean.isClicked()) {
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
                holder.selectIcon.setBackgroundResource(R.mipmap.patrol_multiselect_click);
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.selectIcon.setBackgroundResource(R.mipmap.patrol_multiselect_not_click);
            }

            return convertView;
        }
    }

    
    interface FilterCallback {
        void reset();
        void ids(String ids);
        void dismiss();

    }
}
