/*
 * Shows a two-level picker of fault types and their details. init requests the fault types;
 * onComplete parses the reply with Gson, inflates a layout holding two ListViews, stores each
 * type's label in typeLabels and its detail names in detailsByType under the type's position, and
 * gives each list a ChoiceAdapter. Clicking a type refills detailNames and records selectedType;
 * clicking a detail looks up the matching FaultTypeDetail in selectedType's sub_data and reports
 * its id. updateShowText and setDefaultSelect move the selection and need the reply to have been
 * handled first.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.bean.FaultType;
import com.quarevel.bxt.bean.FaultTypeDetail;
import com.quarevel.bxt.entity.FaultEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 选择故障类型
 */
public class ViewFault extends LinearLayout implements Showable {
private Context context;
private ChoiceAdapter detailAdapter;
/**
 * Backs the detail list; the field is never reassigned, only cleared and refilled when the type
 * changes.
 */
private LinkedList<String> detailNames = new LinkedList<String>();
/**
 * Detail names for each type, keyed by the type's position in faultTypes and typeLabels.
 */
private SparseArray<LinkedList<String>> detailsByType = new SparseArray<LinkedList<String>>();
private ListView detailListView;
/**
 * Both selection indexes start at 0; only updateShowText changes them, and setDefaultSelect
 * scrolls to them.
 */
private int selectedDetailIndex = 0;
private FaultTypeDetail selectedDetail;
private int selectedTypeIndex = 0;
private FaultType selectedType;
private FaultSelectListener selectListener;
private String showText = "不限";
private ListView typeListView;
private ArrayList<String> typeNames = new ArrayList<String>();

public void setOnSelectListener(FaultSelectListener selectListener) {
        this.selectListener = selectListener;
}
public ViewFault(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        }
public ViewFault(Context context) {
        super(context);
        init(context);
}
//初始化数据
private void init(Context context) {
        this.selectedType = new FaultType();
        this.selectedDetail = new FaultTypeDetail();
        this.context = context;
        ShopApi.getInstatnce().GetFaultType(this.context, "1", this.requestCallback);
}

private ResponseCallback requestCallback = new ResponseCallback() {
    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onException() {
    }

    @Override
    public void onError(NetResultEntity result) {
    }

    @Override
    public void onComplete(String response) {

        LogUtils.d("ViewFault", "the result string is " + response);
        if (TextUtils.isEmpty(response)){
            return;
        }
        Gson gson = new Gson();
        FaultEntity faultEntity = gson.fromJson(response, FaultEntity.class);
        faultTypes = faultEntity.getData();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, ViewFault.this, true);
        typeListView = (ListView) findViewById(R.id.listView);
        detailListView = (ListView) findViewById(R.id.listView2);
        for (int i = 0; i < faultTypes.size(); i++) {
            FaultType faultType = (FaultType) faultTypes.get(i);
            typeLabels.add(faultType.getFaulttype_type());
            LinkedList list = new LinkedList();
            // Detail names keep sub_data order, so a row position in the detail list also indexes
            // selectedType.getSub_data().
            for (int j = 0; j < faultType.getSub_data().size(); j++) {
                list.add(faultType.getSub_data().get(j).getFaulttype());
            }
            // Every type gets a key, with an empty list when it has no sub_data.
            detailsByType.put(i, list);
        }
        // Needs at least one type; the first one is the starting selection, matching
        // selectedTypeIndex 0.
        selectedType = (FaultType) faultTypes.get(0);
        typeAdapter = new ChoiceAdapter(context, typeLabels, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        typeAdapter.setTextSize(17);
        typeAdapter.setSelectedPositionNoNotify(selectedTypeIndex);
        typeListView.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // size() counts stored keys, one per type.
                if (position < detailsByType.size()) {
                    // detailNames is refilled in place and detailAdapter, which is created further
                    // down this method around the same list, is notified.
                    detailNames.clear();
                    detailNames.addAll((Collection) detailsByType.get(position));
                    selectedType = (FaultType) faultTypes.get(position);
                    detailAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loads the details of the starting type before detailAdapter is built from detailNames.
        if (selectedTypeIndex < detailsByType.size()) {
            detailNames.addAll(detailsByType.get(selectedTypeIndex));
        }
        detailAdapter = new ChoiceAdapter(context, detailNames, R.drawable.choose_plate_item_selector,
                R.drawable.choose_plate_item_selector);
        detailAdapter.setTextSize(15);
        detailAdapter.setSelectedPositionNoNotify(selectedDetailIndex);
        detailListView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectedType changes only on type clicks, so after clicking type 2, detail row 1
                // yields the second entry of faultTypes.get(2)'s sub_data.
                List subdatas = selectedType.getSub_data();
                selectedDetail = (FaultTypeDetail) subdatas.get(position);
                if (selectListener != null)
                    selectListener.getValue(selectedDetail.getId());
            }
        });
        // showText is the starting detail name with "不限" removed, so a detail named exactly "不限"
        // gives an empty string.
        if (selectedDetailIndex < detailNames.size()) {
            showText = detailNames.get(selectedDetailIndex);
        }
        if (showText.contains("不限")) {
            showText = showText.replace("不限", "");
        }
        setDefaultSelect();
    }
};

/**
 * typeListView and detailListView stay null until onComplete has inflated the layout.
 */
public void setDefaultSelect() {
        typeListView.setSelection(selectedTypeIndex);
        detailListView.setSelection(selectedDetailIndex);
}
/**
 * Null arguments change nothing. A type is chosen by exact label; if none matches, the details
 * already shown are searched. A detail matches when its name, with "不限" removed, equals the
 * trimmed argument, so " " trims to "" and matches a row named "不限".
 */
public void updateShowText(String type, String detail) {
        if ((type == null) || (detail == null)) {
        return;
        }
        for (int i = 0; i < typeLabels.size(); i++) {
        if (((String) typeLabels.get(i)).equals(type)) {
        typeAdapter.setSelectedPosition(i);
        detailNames.clear();
        if (i < detailsByType.size()) {
        detailNames.addAll((Collection) detailsByType.get(i));
        }
        selectedTypeIndex = i;
        break;
        }
        }
        for (int i = 0; i < detailNames.size(); i++) {
        String s = detailNames.get(i).replace("不限", "");
        if (s.equals(detail.trim())) {
        detailAdapter.setSelectedPosition(i);
        selectedDetailIndex = i;
        break;
        }
        }
        setDefaultSelect();
        }
/**
 * Receives the id of the clicked FaultTypeDetail.
 */
public interface FaultSelectListener {
    void getValue(String detailId);
}
public String getShowText() {
        return showText;
}
@Override
public void hide() {
        }
@Override
public void show() {
        }
/**
 * typeLabels, faultTypes and the keys of detailsByType share positions: index i in each refers to
 * the same fault type.
 */
List typeLabels = new ArrayList();
private ChoiceAdapter typeAdapter;
private List faultTypes = new ArrayList();

}
