/*
 * Lets the user pick a fault type from a cached hierarchical tree or by typing a search term, then
 * hands the choice back to the caller. onCreate builds the views first and then loadFaultTypes
 * parses the cached JSON, binds the tree adapter and flattens the tree into allTypes through
 * collectTypes. Each edit of the search box runs filterTypes over allTypes, which keeps the
 * current selection only while it is still among the results. The selection lives in faultTypeId,
 * faultTypePid and faultTypeName, which are seeded from the intent and overwritten by tree clicks
 * and search-result clicks. Submit validates them and returns result code 22; the id and pid
 * fields are static, so their values are shared by every instance of this screen.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FaultTypeAdapter;
import com.quarevel.bxt.adapter.TreeItemAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.Location;
import com.quarevel.bxt.entity.FaultTypeEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFaultTypeActivity extends BaseActivity implements OnClickListener {
    // 顶部标题
    private TextView titleView;
    // 搜索界面取消
    private TextView cancelView;
    // 提交按钮
    private TextView submitView;

    // 层次树图标
    private ImageButton ibFault;
    // 层次树列表
    private ListView faultListView;
    // 搜索结果列表
    private ListView faultSearchListView;

    // 按钮点击后的显示面板
    private LinearLayout faultLayout, searchFaultLayout, noResultLayout, faultContentLayout;
    private RelativeLayout rootView;
    // 搜索输入框
    private EditText searchEdit;

    // 层次树，用于适配层次树列表
    private List<BaseTreeBean> faultTypes = new ArrayList<>();
    // 搜索树，用于适配搜索结果列表
    private List<BaseTreeBean> searchResults;

    // 所有故障类型的集合，搜索时使用
    private List<BaseTreeBean> allTypes;
    // 被选中的故障ID
    public static String faultTypeId;
    // 被选中的故障的PID
    public static String faultTypePid;
    // 被选中的故障名称
    private String faultTypeName;

    // 标识层次树图标当前的显示状态(选中或未选中)
    private boolean showTree = true;

    // 层次树适配器
    private FaultTypeAdapter treeAdapter;
    // 搜索结果适配器
    private TreeItemAdapter searchAdapter;

    /**
     * Assigned at the end of initViews and used by filterTypes for pinyin prefix matching whenever
     * the filter is non-empty.
     */
    private PinyinHelper pinyinHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_faulttype_layout);
        // initViews has to run first, because loadFaultTypes writes into allTypes and
        // faultListView, and both are created there.
        initViews();
        loadFaultTypes();
    }


    /**
     * Flattens the tree depth first, so a parent is always added before its children; for example,
     * root A with child B and grandchild C yields allTypes [A, B, C]. A child list that is null or
     * empty ends the recursion for that node.
     */
    private void collectTypes(List<BaseTreeBean> data) {
        for (BaseTreeBean aData : data) {
            allTypes.add(new Location(aData.getId(), aData.getPid(), aData.getFaulttype()));
            if (null != aData.getLists() && aData.getLists().size() > 0)
                collectTypes(aData.getLists());
        }
    }


    /**
     * true shows the tree panel and hides the search content, and false does the reverse; onClick
     * passes the toggled icon state.
     */
    private void setPanelVisible(boolean isMainShow) {
        if (isMainShow) {
            faultLayout.setVisibility(View.VISIBLE);
            faultContentLayout.setVisibility(View.GONE);
        } else {
            faultLayout.setVisibility(View.GONE);
            faultContentLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initViews() {
        // The extra keys are spelled "faltType…"; a selection passed in here is returned unchanged
        // if the user submits without picking again. Missing extras leave the fields null, which
        // the submit check treats as empty.
        faultTypeId = getIntent().getStringExtra("faltTypeId");
        faultTypePid = getIntent().getStringExtra("faltTypePid");
        faultTypeName = getIntent().getStringExtra("faltTypeName");
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        cancelView = (TextView) findViewById(R.id.tv_fault_cancel);
        titleView.setText(getString(R.string.fault_types));
        ibFault = (ImageButton) findViewById(R.id.ib_fault);
        faultListView = (ListView) findViewById(R.id.lv_fault);
        faultSearchListView = (ListView) findViewById(R.id.lv_fault_search);
        searchFaultLayout = (LinearLayout) findViewById(R.id.ll_search_fault);
        faultContentLayout = (LinearLayout) findViewById(R.id.ll_fault_content);
        faultLayout = (LinearLayout) findViewById(R.id.ll_fault);
        noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        searchEdit = (EditText) findViewById(R.id.et_search_fault);
        submitView = (TextView) findViewById(R.id.tv_fault_submit);
        submitView.setOnClickListener(this);


        ibFault.setOnClickListener(this);
        // The icon starts selected to match showTree, so the first toggle in onClick switches to
        // the search panel.
        ibFault.setSelected(showTree);

        // allTypes must exist before loadFaultTypes fills it; the search adapter starts with an
        // empty list, so no results are shown until text is typed.
        allTypes = new ArrayList<>();
        searchAdapter = new TreeItemAdapter(this, new ArrayList<BaseTreeBean>());
        faultSearchListView.setAdapter(searchAdapter);

        // Touching the search box switches to the search panel and deselects the tree icon;
        // returning false lets the EditText still take focus and open the keyboard.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faultLayout.setVisibility(View.GONE);
                faultContentLayout.setVisibility(View.VISIBLE);
                ibFault.setSelected(false);
                return false;
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cancelView.setVisibility(View.GONE);
                hideSoftInput(searchEdit.getWindowToken());
            }
        });


        // Moving focus onto the layout takes it off the EditText when the user touches outside it,
        // and hides the keyboard.
        searchFaultLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchFaultLayout.setFocusable(true);
                searchFaultLayout.setFocusableInTouchMode(true);
                searchFaultLayout.requestFocus();
                hideSoftInput(searchEdit.getWindowToken());
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText in the result click handler below
                // and any clearing of the box.
                filterTypes(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        faultSearchListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes searchResults, which is the same list filterTypes last passed
                // to the adapter. The id is set before setText because setText re-runs
                // filterTypes, and a name always contains itself, so the clicked entry is found
                // again and highlighted instead of the selection being cleared.
                faultTypeId = searchResults.get(position).getId();
                faultTypeName = searchResults.get(position).getName();
                faultTypePid = searchResults.get(position).getPid();
                searchEdit.setText(faultTypeName);
                hideSoftInput(searchEdit.getWindowToken());
            }
        });
        pinyinHelper = PinyinHelper.getInstance();
    }

    /**
     * The cache entry key is "fault_type" followed by the stored user id and shop id, so each user
     * and shop pair has its own list. A missing or empty entry leaves both the tree and allTypes
     * empty.
     */
    private void loadFaultTypes() {
        // 从缓存中读取故障类型列表数据
        String faultTypesString = SpUtils.getValue(this, "fault_type", "fault_type" + SpUtils
                .getValue(this, "user_infor", "user_id", "") + SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), "");
        LogUtils.d("SearchFaultTypeActivity", faultTypesString);
        if (faultTypesString == null || "".equals(faultTypesString))
            return;
        // 故障类型数据解析
        Gson gson = new Gson();
        FaultTypeEntity faultTypeEntity = gson
                .fromJson(faultTypesString, FaultTypeEntity.class);
        // Only a returncode of "0" with non-null data is used; any other response leaves the tree
        // without an adapter.
        if ("0".equals(faultTypeEntity.getReturncode()) && faultTypeEntity.getData() != null) {
            faultTypes.addAll(faultTypeEntity.getData());

            // Only the top-level nodes are marked visible here; the visibility of child nodes is
            // left as parsed.
            for (BaseTreeBean location : faultTypes) {
                location.setVisible(true);
            }

            treeAdapter = new FaultTypeAdapter(this, faultTypes);
            faultListView.setAdapter(treeAdapter);
            collectTypes(faultTypes);
            // 故障类型列表的Item点击事件
            faultListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The adapter resolves the clicked row to its node; the displayed name comes
                    // from the adapter's getStr rather than from the node.
                    BaseTreeBean clicked = treeAdapter.clicked(position);
                    faultTypeId = clicked.getId();
                    faultTypePid = clicked.getPid();
                    faultTypeName = treeAdapter.getStr();
                }

            });

        }
    }

    /**
     * A fresh list is built on each call. An empty filter therefore yields no results at all, not
     * the full list. A type matches when its lower-cased name contains the lower-cased filter or
     * its pinyin form starts with it; for example, filter "Um" matches "Pump".
     */
    private void filterTypes(String filter) {

        searchResults = new ArrayList<>();
        if (!TextUtils.isEmpty(filter)) {
            searchResults.clear();
            for (BaseTreeBean type : allTypes) {
                String typeName = type.getName();
                if (typeName.toLowerCase().contains(filter.toLowerCase()) || pinyinHelper.getSelling(typeName).startsWith
                        (filter.toLowerCase())) {
                    searchResults.add(type);
                }
            }
        }
        searchAdapter.updateListView(searchResults);

        // No results clears the selection, so emptying the search box also drops any choice made
        // earlier. The "no result" panel appears only when the box still holds text; otherwise
        // execution falls through to hide it.
        if (searchResults.size() == 0) {
            faultTypeId = "";
            if (!"".equals(searchEdit.getText().toString())) {
                noResultLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // The selected id is looked up by id in the new results so that its highlight follows
            // its new position; if it has been filtered out, the selection and the highlight are
            // both cleared.
            boolean found = false;
            for (int i = 0; i < searchResults.size(); i++) {
                if (faultTypeId != null && faultTypeId.equals(searchResults.get(i).getId())) {
                    searchAdapter.setSelectedIndex(i);
                    searchAdapter.notifyDataSetChanged();
                    found = true;
                }
            }
            if (!found) {
                faultTypeId = "";
                searchAdapter.setSelectedIndex(-1);
                searchAdapter.notifyDataSetChanged();
            }
        }
        noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_fault:
                // Toggles between the tree panel and the search panel and empties the search box,
                // which re-runs the filter through the text watcher.
                boolean isFaultSelected = !ibFault.isSelected();
                ibFault.setSelected(isFaultSelected);
                setPanelVisible(isFaultSelected);
                showTree = isFaultSelected;
                searchEdit.getText().clear();
                hideSoftInput(searchEdit.getWindowToken());
                break;

            case R.id.tv_fault_submit:
                // msg stays 0 only on the success path, which leaves through the inner break
                // before the toast.
                int msg = 0;
                if (TextUtils.isEmpty(faultTypeId))
                    msg = R.string.please_select_correct_type;
                else if ("0".equals(faultTypePid))
                    msg = R.string.please_select_detailed_type;
                else {
                    Intent intent = new Intent();
                    intent.putExtra("fault_id", faultTypeId);
                    intent.putExtra("fault_name", faultTypeName);
                    intent.putExtra("faltTypePid", faultTypePid);
                    setResult(22, intent);

                    finish();
                    break;
                }
                showShortToast(getString(msg));

                break;

            default:
                break;
        }
    }
}
