/*
 * Builds a pick list of subgroups from a JSON record stored through SpUtils and reports the user's
 * choice. The constructors call init, which stores the context and then calls loadMySubGroups.
 * loadMySubGroups parses the record, puts a select-all entry in front of the stored subgroups,
 * inflates the list layout and connects a ChoiceAdapter over the entry names. A click maps its
 * position to the matching SubGroup, records it and passes its name and id to the
 * OnSelectListener. The list is built once, during construction.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.bean.SubGroup;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewGroup extends RelativeLayout implements Showable {

    /**
     * Starts as "item1" and is replaced by the clicked entry's name in the click handler, so
     * getShowText returns "item1" until the first click.
     */
    private String showText = "item1";

    private Context context;
    private ListView listView;
    private ChoiceAdapter adapter;
    private OnSelectListener selectListener;

    public ViewGroup(Context context) {
        super(context);
        init(context);
    }

    public ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * init sets this to an empty SubGroup so it is non-null before any click; each click replaces
     * it with the clicked entry.
     */
    private SubGroup selectedSubGroup;

    /**
     * Holds the SubGroup entries in display order, with the select-all entry at index 0; list
     * position i always refers to subGroups.get(i).
     */
    private List subGroups;
    /**
     * Parallel to subGroups and passed to the adapter, so a clicked position indexes both the same
     * way.
     */
    private String[] subGroupNames;
    /**
     * Ids of the stored subgroups, collected only to build the select-all entry's id.
     */
    private List mySubGroupIds;

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onComplete(String result) {
            LogUtils.d("ViewGroup", "the result string is " + result);
            if (TextUtils.isEmpty(result)) return;

            Gson gson = new Gson();
            HQGroupEntity entity = gson.fromJson(result, HQGroupEntity.class);

            SubGroup subGroup;
            subGroups = new ArrayList<>();
            subGroupNames = new String[entity.getNumber()+1];// with an "all_group" option.
            for (HQGroupEntity.DataEntity dataEntity : entity.getData()) {
                subGroup = new SubGroup();
                subGroup.setId(dataEntity.getId());
                subGroup.setSubgroup(dataEntity.getSubgroup());

                subGroups.add(subGroup);
            }

            subGroups.add(0, new SubGroup("", context.getString(R.string.select_all)));
            for (int i = 0; i < subGroups.size(); i++) {
                SubGroup group = (SubGroup) subGroups.get(i);
                subGroupNames[i] = group.getSubgroup();
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_distance, ViewGroup.this, true);

            listView = (ListView) findViewById(R.id.listView);
            adapter = new ChoiceAdapter(context, subGroupNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
            adapter.setTextSize(17.0f);
            listView.setAdapter(adapter);

            adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    if (selectListener != null) {
                        selectedSubGroup = (SubGroup) subGroups.get(pos);
                        selectListener.getValue(((SubGroup) subGroups.get(pos)).getSubgroup(), selectedSubGroup.getId());
                    }
                }
            });
        }
    };

    // load my subgroups
    private void loadMySubGroups() {
        // Reads the subgroup JSON saved under the "fendian_all_infor" store and "my_subgroup" key,
        // with an empty string as the default.
        String myFendianInfo = SpUtils.getValue(context, "fendian_all_infor", "my_subgroup", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, so the stored record must exist, with at least
        // one data entry, before this view is constructed.
        LoginFenDianEntity entity = gson.fromJson(myFendianInfo, LoginFenDianEntity.class);

        // One slot more than the number of stored subgroups, kept for the select-all entry; for
        // example 3 stored subgroups give 4 names.
        subGroups = new ArrayList<>(); subGroupNames = new String[entity.getData().get(0).getMy_subgroup().size()+1];
        mySubGroupIds = new ArrayList<>();
        for (int i = 0; i < entity.getData().get(0).getMy_subgroup().size(); i++) {
            SubGroup subGroup = new SubGroup();
            subGroup.setId(entity.getData().get(0).getMy_subgroup().get(i).getId());
            subGroup.setSubgroup(entity.getData().get(0).getMy_subgroup().get(i).getSubgroup());
            subGroups.add(subGroup);

            mySubGroupIds.add(entity.getData().get(0).getMy_subgroup().get(i).getId());
        }

        // Inserting at index 0 shifts the stored entries to 1..n, which matches the name array.
        // The entry's id is the ListUtils.listToString result over all collected ids, so choosing
        // it passes every id at once.
        subGroups.add(0, new SubGroup(ListUtils.listToString(mySubGroupIds), context.getString(R.string.select_all)));
        // Must run after the insert so that names[0] is the select-all label and names[i] matches
        // subGroups.get(i).
        for (int i = 0; i < subGroups.size(); i++) {
            SubGroup group = (SubGroup) subGroups.get(i);
            subGroupNames[i] = group.getSubgroup();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view; the findViewById call below only finds the list once
        // this has run.
        inflater.inflate(R.layout.view_distance, ViewGroup.this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, subGroupNames, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0f);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            // Fires on every click. showText is updated even when no listener is set, while
            // selectedSubGroup is updated only when one is.
            @Override
            public void onItemClick(View view, int pos) {
                showText = ((SubGroup) subGroups.get(pos)).getSubgroup();
                if (selectListener != null) {
                    selectedSubGroup = (SubGroup) subGroups.get(pos);
                    selectListener.getValue(((SubGroup) subGroups.get(pos)).getSubgroup(), selectedSubGroup.getId());
                }
            }
        });
    }

    private void init(Context context) {
        // The context must be stored first, because loadMySubGroups reads this field.
        this.context = context;
        selectedSubGroup = new SubGroup();
        loadMySubGroups();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Receives the chosen entry's display name and its id; for select-all the id is the joined id
     * string.
     */
    public interface OnSelectListener {
        void getValue(String value, String id);
    }
}
