/*
 * Lets the user pick a department, either by tapping through a tree or by searching a flat list,
 * and returns the pick to the caller with result code 18 and the departmentId and departmentName
 * extras. Two requests start on create: the tree arrives in the activity's own onComplete, and the
 * flat search list arrives in departmentSearchCallback. Focusing or tapping the search box swaps
 * the tree and the submit button for the search list, which is filtered on each edit.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DepartmentAdapter;
import com.quarevel.bxt.adapter.SelectedDepartmentAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.DepartmentBean;
import com.quarevel.bxt.entity.DepartmentListEntity;
import com.quarevel.bxt.entity.DepartmentSearchEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentActivity extends BaseActivity {

    private ListView departmentListView;
    private SelectedDepartmentAdapter departmentAdapter;
    /**
     * Holds the top-level departments as returned by the server. They are shown in the tree
     * adapter and are also given to the search adapter when the keyword is empty.
     */
    private List<BaseTreeBean>  departmentTree = new ArrayList<>();
    private EditText searchEditText;
    private LinearLayout searchLayout;
    private ListView departmentSearchListView;
    private DepartmentAdapter searchAdapter;
    /**
     * Flat list from the search request. It stays empty until that response arrives, so typing
     * before then finds nothing.
     */
    private List<BaseTreeBean> searchResults;
    private TextView submitView;
    private PinyinHelper pinyinHelper;
    /**
     * Every department from the tree, flattened into new beans that carry id, pid and name, in
     * depth-first order.
     */
    private List<BaseTreeBean> allDepartments;
    /**
     * Both values stay empty until a tree item is tapped, so submitting before that returns empty
     * extras.
     */
    private String selectedId = "";
    private String selectedName = "";
    private RelativeLayout submitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        initViews();
        setListeners();
        loadDepartments();

    }
    /**
     * Walks the children recursively and adds each node before its own children; for example, A
     * with child B, which has child C, yields A, B, C.
     */
    private void collectDepartments(List<BaseTreeBean> sourceList){
        for(BaseTreeBean bean: sourceList){
            allDepartments.add(new DepartmentBean(bean.getId(), bean.getPid(), bean.getDepartment()));
            if(bean.getLists()!=null&&bean.getLists().size()>0){
                collectDepartments(bean.getLists());
            }
        }
    }

    private void loadDepartments() {
        // organizationType defaults to 1 and is sent with both requests, while shopId goes only to
        // the tree request.
        int organizationType = getIntent().getIntExtra("organizationType", 1);
        String selectedSHopId = getIntent().getStringExtra("shopId");
        // Both responses close this one dialog, so it disappears as soon as either request
        // finishes.
        createLoadingDialog(this,getString(R.string.load_ing));
        ShopApi.getInstatnce().getDepartmentList(this,organizationType,selectedSHopId,this);
        ShopApi.getInstatnce().departmentSearch(this,organizationType,departmentSearchCallback);
    }

    private void initViews() {
        allDepartments = new ArrayList<>();
        TextView titleTextView = (TextView) findViewById(R.id.tv_topview_title);
        titleTextView.setText(getString(R.string.select_department));
        departmentListView = (ListView) findViewById(R.id.lv_department);
        departmentSearchListView = (ListView) findViewById(R.id.lv_department_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitLayout = (RelativeLayout)findViewById(R.id.rl_submit);
        searchResults = new ArrayList<>();
        // The search adapter starts with an empty list, and filterDepartments replaces its
        // contents.
        searchAdapter = new DepartmentAdapter(this, new ArrayList<BaseTreeBean>());
        departmentSearchListView.setAdapter(searchAdapter);
        pinyinHelper = PinyinHelper.getInstance();
    }

    /**
     * An empty keyword shows the whole top-level tree list. Otherwise each search result is kept
     * when its name contains the keyword, ignoring case, or when its getSelling spelling starts
     * with the lowercased keyword. For example, the keyword "Fin" keeps "Finance".
     */
    private void filterDepartments(String keyword){
        List<BaseTreeBean> copyResults = new ArrayList<>();
        if(TextUtils.isEmpty(keyword)){
            copyResults = departmentTree;
        }else{
            copyResults.clear();
            for(BaseTreeBean user: searchResults){
                String username = user.getTrue_department();
                if(username.toLowerCase().contains(keyword.toLowerCase()) || pinyinHelper.getSelling(username).startsWith(keyword.toLowerCase())){
                    copyResults.add(user);
                }
            }
        }
        searchAdapter.updateListView(copyResults);
    }

    private void setListeners() {
        // A focus change in either direction, like a tap, switches to search mode; nothing in this
        // screen switches back to the tree.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                departmentListView.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departmentListView.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        // Filters on every edit, using the full current text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterDepartments(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        departmentSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from the adapter's current filtered list, so the position matches the row
                // that is shown.
                intent.putExtra("departmentId", searchAdapter.getDepartmentList().get(position).getId());
                intent.putExtra("departmentName", searchAdapter.getDepartmentList().get(position).getTrue_department());
                setResult(18, intent);
                finish();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("departmentId", selectedId);
                intent.putExtra("departmentName", selectedName);
                setResult(18, intent);
                finish();
            }
        });
    }

    @Override
    public void onComplete(String s) {
        super.onComplete(s);
        finishDialog();
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            DepartmentListEntity departmentListEntity = gson.fromJson(s, DepartmentListEntity.class);
            if ("0".equals(departmentListEntity.getReturncode())) {
                if (departmentListEntity.getData()!=null) {
                    for (BaseTreeBean bean : departmentListEntity.getData()) {
                        allDepartments.add(new DepartmentBean(bean.getId(), bean.getPid(), bean.getDepartment()));
                        if (bean.getLists() != null && bean.getLists().size() > 0) {
                            collectDepartments(bean.getLists());
                        }
                    }
                    departmentTree.addAll(departmentListEntity.getData());
                    for (BaseTreeBean bean : departmentTree) {
                        bean.setVisible(true);
                    }
                    departmentAdapter = new SelectedDepartmentAdapter(this, departmentTree);
                    departmentListView.setAdapter(departmentAdapter);
                    departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter decides what a tap does and returns the tapped node. The
                            // submitted name is whatever the adapter's getStr returns, not the
                            // node's own department field.
                            BaseTreeBean department = departmentAdapter.clicked(position);
                            selectedId = department.getId();
                            selectedName = departmentAdapter.getStr();
                        }
                    });
                }
            }
        }
    }

    ResponseCallback departmentSearchCallback = new ResponseCallback() {

        @Override
        public void onFailure(String strMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netEntity) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)){
                Gson gson = new Gson();
                DepartmentSearchEntity departmentSearchEntity = gson.fromJson(result, DepartmentSearchEntity.class);
                if (departmentSearchEntity.getData() != null) {
                    // A null data list keeps the previous results, which start out empty.
                    searchResults = departmentSearchEntity.getData();
                }
            }
        }
    };
}
