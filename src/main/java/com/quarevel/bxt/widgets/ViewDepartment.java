/*
 * Shows the departments of the current shop as a list and reports a click to a listener. Each
 * constructor calls init, which requests the departments with the shop id read through SpUtils;
 * nothing is inflated until the reply arrives. onComplete parses it with Gson, appends each entry
 * to departments, copies the names into departmentNames, then inflates the list layout into this
 * view and attaches a ChoiceAdapter. A row click passes a positional code and the id of the
 * department at that row to the DepartmentSelectListener.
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
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.bean.Department;
import com.quarevel.bxt.entity.DepartmentEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择部门
 */
public class ViewDepartment extends RelativeLayout implements Showable {
private Context context;
/**
 * Row labels handed to the adapter, where index i matches departments.get(i).
 */
private String[] departmentNames;
/**
 * Department objects in response order; adapter positions index into it, and each handled reply
 * appends to it without clearing.
 */
private List departments;
/**
 * Listener codes come from this fixed six-entry array by row position, not from the department
 * data. Rows past the sixth use their position plus one.
 */
private final String[] itemNames = {"item1", "item2", "item3", "item4", "item5", "item6"};
/**
 * Row 2 reports "3" from here and row 7 reports "8" through the fallback, so the code tracks the
 * row position either way.
 */
private final String[] itemCodes = {"1", "2", "3", "4", "5", "6"};
private ListView listView;
private ChoiceAdapter adapter;
/**
 * Starts as an empty Department and is replaced by the clicked entry only while a listener is set.
 */
private Department selectedDepartment;
private String showText = "item1";
private DepartmentSelectListener selectListener;
public ViewDepartment(Context context) {
        super(context);
        // Created before init in every constructor because the reply callback appends to it.
        departments = new ArrayList();
        init(context);
        }
public ViewDepartment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        departments = new ArrayList();
        init(context);
        }

public ViewDepartment(Context context, AttributeSet attrs) {
        super(context, attrs);
        departments = new ArrayList();
        init(context);

        }
private void init(Context context) {
        this.context = context;
        selectedDepartment = new Department();
        ShopApi.getInstatnce().GetBuMen(this.context,
        SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),requestCallback);
        }
public String getShowText() {
        return this.showText;
}
@Override
public void hide() {
        }
public void setOnSelectListener(DepartmentSelectListener selectListener) {
        this.selectListener = selectListener;
}
@Override
public void show() {
        }

/**
 * Receives the row's positional code and the id of the Department shown in that row.
 */
public interface DepartmentSelectListener {
    void getValue(String code, String departmentId);
}
/**
 * Only onComplete acts; on failure, exception or error the view keeps no children, since the
 * layout is inflated only here.
 */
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
        LogUtils.d("ViewDepartment", "the result string is " + response);
        if (TextUtils.isEmpty(response)) return;
        Gson gson = new Gson();
        DepartmentEntity departmentEntity = gson.fromJson(response, DepartmentEntity.class);
        // Sized by the count that the response reports and filled by index from departments.
        departmentNames = new String[departmentEntity.getNumber()];
        for (DepartmentEntity.DataEntity dataEntity : departmentEntity.getData()) {
            Department department = new Department();
            department.setId(dataEntity.getId());
            department.setDepartment(dataEntity.getDepartment());
            departments.add(department);
        }
        for (int i = 0; i < departments.size(); i++) {
            Department department = (Department) departments.get(i);
            LogUtils.i("View---->>>DepartName", department.getDepartment());
            departmentNames[i] = department.getDepartment();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout as children of this view, which is what
        // lets findViewById find the list.
        inflater.inflate(R.layout.view_distance, ViewDepartment.this, true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, departmentNames,
                R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectListener != null) {
                    selectedDepartment = (Department) departments.get(position);
                    selectListener.getValue(position < itemCodes.length ? itemCodes[position] : String.valueOf(position + 1), selectedDepartment.getId());
                    }
            }
        });
    }
};
}
