/*
 * Lets the user pick repairers from a server-provided list of groups that can be searched, then
 * either returns the picks or dispatches the order right away. fromWhere decides the path. A value
 * of 1 returns the ids and names with result code 1. Any other value shows the existing repair and
 * dispatch users in a horizontal grid, and confirm sends DispatchOrder with the new picks plus the
 * existing dispatch ids. selectedIds and selectedNames are changed by child clicks and by the
 * adapter callbacks update and remove. alreadyAddIds is passed to DispatchUserAdapter and is
 * reduced by updateList when the grid removes a person.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DispatchUserAdapter;
import com.quarevel.bxt.adapter.RepairerGridAdapter;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.TotalRepairDispatchUserEntity;
import com.quarevel.bxt.entity.UserListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.MyGridView;
import com.quarevel.bxt.widgets.MyScollview1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairerListActivity extends BaseActivity implements View.OnClickListener, DispatchUserAdapter.SelectListener, RepairerGridAdapter.OnListUpdateListener {

    private TextView titleText;
    private EditText searchEdit;
    private TextView searchText;

    private LinearLayout alreadyConfirmLayout;
    private TextView peopleNumText;
    private TextView confirmText;

    private ExpandableListView expandableList;

    /**
     * The group adapter is built over this list object, and onComplete refreshes it with clear and
     * addAll rather than by replacing it.
     */
    private ArrayList<UserListEntity.DataEntity> groups;
    private DispatchUserAdapter groupAdapter;

    private MyGridView gridView;
    private RepairerGridAdapter gridAdapter;

    //上一个界面传来的工单id
    private String orderId;
    private String dispatchType;

    /**
     * Ids of the order's current dispatch users only, not its repair users. The grid adapter
     * receives them, confirm appends them to the dispatch request, and updateList drops one when
     * it is removed from the grid.
     */
    private List dispatchIds;

    private List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity> dispatchUsers;
    private List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUsers;

    /**
     * Repair users first, then dispatch users, converted to one type so the grid can show both.
     */
    private List<TotalRepairDispatchUserEntity> totalUsers;

    //是否展示删除
    private boolean showDelete = true;

    private MyScollview1 scrollView;
    private RelativeLayout allLayout;

    //当前选择的人员集合
    private List selectedIds;
    private List selectedNames;

    //已添加在维修组里的人id
    private List alreadyAddIds = new ArrayList<>();

    //指派方式
    private String dispatchMode = "1";

    private String alreadyAddString = "";

    /**
     * 1 returns the selection to the caller. Any other value shows the grid and dispatches
     * directly.
     */
    private int fromWhere = 1;

    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairer_list);

        initViews();

        // The first load uses the empty keyword, so the full list is requested.
        loadRepairers(searchKeyword);
    }

    private void initViews(){
        scrollView = (MyScollview1)findViewById(R.id.my_scollview);
        allLayout = (RelativeLayout)findViewById(R.id.rl_all_layout);

        alreadyConfirmLayout = (LinearLayout)findViewById(R.id.ll_already_confirm);

        titleText = (TextView)findViewById(R.id.tv_topview_title);
        peopleNumText = (TextView)findViewById(R.id.tv_people_num);
        confirmText = (TextView)findViewById(R.id.tv_confirm);
        titleText.setText(getString(R.string.add_repairer));

        expandableList = (ExpandableListView) findViewById(R.id.expendable_list);

        gridView = (MyGridView)findViewById(R.id.grid);

        searchEdit = (EditText)findViewById(R.id.et_search);
        searchText = (TextView)findViewById(R.id.tv_search);

        Bundle b = new Bundle();
        b = getIntent().getExtras();
        orderId = b.getString("orderId");
        fromWhere = b.getInt("fromWhere");

        dispatchType = b.getString("dispatch_type");
        // Only "1", "2" and "3" are copied. Any other value leaves the default "1".
        if(dispatchType.equals("1")){
            dispatchMode = "1";
        }else if(dispatchType.equals("2")){
            dispatchMode = "2";
        }else if(dispatchType.equals("3")){
            dispatchMode = "3";
        }

        totalUsers = new ArrayList<>();
        dispatchIds = new ArrayList<>();
        alreadyAddIds = b.getStringArrayList("already_add");

        // When selections are only being returned there is no existing team to show, so the
        // already-confirmed strip is hidden and totalUsers stays empty.
        if(fromWhere == 1){
            alreadyConfirmLayout.setVisibility(View.GONE);
        }else{
            repairUsers = (List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>) b.getSerializable("repairUserObj");

            dispatchUsers = (List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity>) b.getSerializable("dispatchUserObj");

            for(int i = 0;i < repairUsers.size();i++){
                TotalRepairDispatchUserEntity repairer = new TotalRepairDispatchUserEntity();
                repairer.setHead_pic(repairUsers.get(i).getHead_pic());
                repairer.setId(repairUsers.get(i).getId());
                repairer.setName(repairUsers.get(i).getName());
                totalUsers.add(repairer);
            }

            for(int i = 0;i < dispatchUsers.size();i++){
                TotalRepairDispatchUserEntity dispatcher = new TotalRepairDispatchUserEntity();
                dispatcher.setHead_pic(dispatchUsers.get(i).getHead_pic());
                dispatcher.setId(dispatchUsers.get(i).getId());
                dispatcher.setName(dispatchUsers.get(i).getName());
                totalUsers.add(dispatcher);

                // The header counts repair users only. For example, 2 repair users and 1 dispatch
                // user give a grid of 3, the text "2人", and one entry in dispatchIds.
                dispatchIds.add(dispatchUsers.get(i).getId());
            }

            peopleNumText.setText(repairUsers.size() + "人");
        }

        selectedIds = new ArrayList<>();
        selectedNames = new ArrayList<>();

        groups = new ArrayList<>();
        groupAdapter = new DispatchUserAdapter(this,groups,alreadyAddIds);
        groupAdapter.setCallBack(this);
        expandableList.setAdapter(groupAdapter);
        expandableList.setGroupIndicator(null);
        // Flips the entity's expand flag for the adapter's drawing. Returning false still lets
        // ExpandableListView expand or collapse the group itself.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(groups.get(groupPosition).isExpand()){
                    groups.get(groupPosition).setExpand(false);
                }else{
                    groups.get(groupPosition).setExpand(true);
                }
                groupAdapter.notifyDataSetChanged();
                return false;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The user matching fendianUserId is ignored and can never be selected.
                if(groups.get(groupPosition).getUser_lists().get(childPosition).getId().equals(fendianUserId)){
                    return false;
                }
                // People already added are left unchanged. For the others, the selection lists are
                // updated using the old selected state before the flag is flipped, so a tap on a
                // selected person removes it.
                if(!alreadyAddIds.contains(groups.get(groupPosition).getUser_lists().get(childPosition).getId())){
                    if(groups.get(groupPosition).getUser_lists().get(childPosition).isSelected()){
                        selectedIds.remove(groups.get(groupPosition).getUser_lists().get(childPosition).getId());
                        selectedNames.remove(groups.get(groupPosition).getUser_lists().get(childPosition).getName());
                    }else{
                        selectedIds.add(groups.get(groupPosition).getUser_lists().get(childPosition).getId());
                        selectedNames.add(groups.get(groupPosition).getUser_lists().get(childPosition).getName());
                    }
                    groups.get(groupPosition).getUser_lists().get(childPosition).setIsSelected(!groups.get(groupPosition).getUser_lists().get(childPosition).isSelected());
                }
                groupAdapter.notifyDataSetChanged();
                return false;
            }
        });

        confirmText.setOnClickListener(this);
        searchText.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search action behaves the same as tapping the search text.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchEdit.getText().toString();
                    loadRepairers(searchKeyword);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadRepairers(String keyword){
        // The already-added ids are joined with ListUtils.listToString only when there are any.
        // The request passes this activity as the callback, so the answer arrives in onComplete,
        // and that method closes the loading dialog.
        if(alreadyAddIds.size() > 0){
            alreadyAddString = ListUtils.listToString(alreadyAddIds);
        }
        ShopApi.getInstatnce().SubgroupUserList(this, alreadyAddString, keyword,this);
        createLoadingDialog(this, getString(R.string.loading));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                searchKeyword = searchEdit.getText().toString();
                loadRepairers(searchKeyword);
                break;
            case R.id.tv_confirm:
                if(fromWhere == 1){
                    Intent intent=new Intent();
                    // Result code 1 carries the selected ids and names as string lists, in the
                    // order they were picked.
                    intent.putStringArrayListExtra("idlist", (ArrayList<String>) selectedIds);
                    intent.putStringArrayListExtra("namelist", (ArrayList<String>) selectedNames);
                    setResult(1, intent);
                    finish();
                }else{
                    // Dispatch targets are the new picks followed by the existing dispatch ids.
                    // For example, picks [a, b] and dispatch ids [c] give a, b, c joined by
                    // listToString. An empty join blocks the request with a toast.
                    List dispatchList = new ArrayList<>(selectedIds);
                    for(int i = 0;i < dispatchIds.size();i++){
                        dispatchList.add(dispatchIds.get(i));
                    }
                    LogUtils.i("RepairerListActivity","点击时都要派给哪些人：" + dispatchList);
                    String curDispatchry = ListUtils.listToString(dispatchList);
                    if(!TextUtils.isEmpty(curDispatchry)){
                        createLoadingDialog(this, getString(R.string.loading));
                        ShopApi.getInstatnce().DispatchOrder(this,orderId,fendianUserId,curDispatchry,dispatchMode,"",dispatchCallback);
                    }else{
                        showShortToast("请选择人员");
                    }
                }
                break;
        }
    }

    /**
     * Handles only the DispatchOrder reply. Every branch closes the loading dialog.
     */
    private ResponseCallback dispatchCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("RepairerListActivity", "dispatchOrder" + result);
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }

            JSONObject obj = null;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // "0" shows a success toast, sets result 2 and finishes. "041" shows that the order
            // was already taken and finishes without a result. Any other code returns and leaves
            // the screen open.
            String returnCode = obj.optString("returncode");
            if (returnCode.equals("0")) {
                showBlackBgWhiteTextToast("操作成功");
                setResult(2);
            } else {
                if(!returnCode.equals("041")){
                    return;
                }
                showBlackBgWhiteTextToast("工单已被抢");
            }
            finish();
        }

        @Override
        public void onFailure(String error) {
            LogUtils.d("RepairerListActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("RepairerListActivity", "onException");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("RepairerListActivity", "onError");
            finishDialog();
        }
    };

    /**
     * Handles the SubgroupUserList reply, parsed with Gson. On "0" with data the groups are
     * replaced, and when fromWhere is not 1 the grid is drawn and showGrid closes the dialog.
     * "002" shows a no-more-data toast. Every other path closes the dialog here.
     */
    @Override
    public void onComplete(String result) {
        LogUtils.d("RepairerListActivity","the result string is " + result);
        if (TextUtils.isEmpty(result)){
            finishDialog();
            return;
        }
        Gson gson = new Gson();
        UserListEntity userListEntity = gson.fromJson(result,UserListEntity.class);

        if(userListEntity.getReturncode().equals("0")){
            if(userListEntity.getData() == null){
                finishDialog();
                return;
            }
            List<UserListEntity.DataEntity> curGroups = userListEntity.getData();
            groups.clear();
            groups.addAll(curGroups);
            groupAdapter.notifyDataSetChanged();
            if(fromWhere != 1){
                showGrid(totalUsers);
                return;
            }
        }else{
            if(userListEntity.getReturncode().equals("002")){
                showShortToast(getString(R.string.no_more_data));
            }
        }
        finishDialog();
    }

    @Override
    public void remove(int parentPosition, int childPosition) {
        selectedIds.remove(groups.get(parentPosition).getUser_lists().get(childPosition).getId());
        selectedNames.remove(groups.get(parentPosition).getUser_lists().get(childPosition).getName());
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void update(int parentPosition, int childPosition) {
        selectedIds.add(groups.get(parentPosition).getUser_lists().get(childPosition).getId());
        selectedNames.add(groups.get(parentPosition).getUser_lists().get(childPosition).getName());
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Lays the grid out as one horizontal row. The width is 104 dp per user and the column count
     * equals the user count. For example, 3 users at density 2 give a width of 624 px and columns
     * of 200 px with 5 px spacing.
     */
    private void showGrid(List userList){
        int size = userList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridWidth = (int) (104 * size * density);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(param); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth((int) (100 * density)); // 设置列表项宽
        gridView.setHorizontalSpacing(5); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        gridAdapter = new RepairerGridAdapter(this,userList,dispatchIds);
        gridAdapter.setCallBack(this);
        gridView.setAdapter(gridAdapter);
        // showDelete is never changed in this class, so the grid always offers delete.
        gridAdapter.setIsShowDelete(showDelete);

        finishDialog();
    }

    @Override
    public void updateList(String id) {
        //dispatchIds remove,alreadyAddIds remove
        alreadyAddIds.remove(id);
        dispatchIds.remove(id);

        LogUtils.i("RepairerListActivity", "人员列表已添加的维修员：" + alreadyAddIds);
        LogUtils.i("RepairerListActivity", "新添加的维修员：" + selectedIds);
        groupAdapter.notifyDataSetChanged();
    }

}
