/*
 * Lets the user pick people from an organization tree, then either sends a task dispatch to the
 * server or hands the picks back to the caller, depending on the "type" extra. onCreate reads the
 * extras and requests the department tree. When the tree arrives, onComplete builds the first
 * level, pre-marks the people passed in "mPeopleObj", and then requests the flat user list that
 * backs name search. The picks live in selectedUserIds and selectedPeople and change through
 * UpdateExpandChildType events on EventBus. Drilling into departments pushes onto navigationStack
 * and subPersonalStack, and breadcrumb clicks pop both back in step.
 */
package com.quarevel.bxt.ui.patrol.patrolaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AddressBookAdapter2;
import com.quarevel.bxt.adapter.AddressBookAdapter3;
import com.quarevel.bxt.adapter.AddressPersonalAdapter;
import com.quarevel.bxt.adapter.SelectedGridAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.entity.AddressPersonalEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.HsmOrganizationLinearLayout;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:派工页面
 */

public class PatrolDispatchActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView cancelText;
    private ExpandableListView expandableList;
    private IndexListView personalListView;
    private ListView subPersonalListView;
    private TextView organizationText;
    private LinearLayout organizationContainer;
    private HsmOrganizationLinearLayout organizationLayout;
    private EditText searchEdit;
    private AddressPersonalAdapter personalAdapter;
    private LinearLayout searchBgLayout;
    private AddressBookAdapter2 organizationAdapter;
    private AddressBookAdapter3 subPersonalAdapter;
    private int shopIndex;
    private String shopId;
    private AddressBookEntity addressBook;
    /**
     * Levels of the department tree the user has passed through. Index 0 is the first shop's top
     * level, and index k+1 holds the sub-departments shown after breadcrumb k. Once loaded, the
     * last entry is the same list as currentDataList.
     */
    private List<List<AddressBookEntity.DataEntitys.DataEntity>> navigationStack = new ArrayList<>();
    /**
     * The department level the expandable list shows now; group positions in the click listeners
     * index into it.
     */
    private List<AddressBookEntity.DataEntitys.DataEntity> currentDataList;
    /**
     * Flat list of people for name search. addressBookCallback fills it from every shop in the
     * response, and loadPersonalsTask fills it from the current shop only.
     */
    private List<AddressPersonalEntity.DataEntity.ListsEntity> personalList = new ArrayList<>();
    private List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> subPersonalList = new ArrayList<>();
    /**
     * Member lists of each department entered, pushed in the same step as navigationStack, so
     * entry k belongs to breadcrumb k and this stack stays one entry shorter than navigationStack.
     */
    private List<List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity>> subPersonalStack = new ArrayList<>();
    private RelativeLayout rootLayout;
    private PinyinHelper sharedDataManager;
    private String tempShopIdValue = "";
    /**
     * Shop ids taken from the address book response; it stays empty when the response carries
     * none, and it is what loadUserList sends.
     */
    private String shopIds = "";
    private String userId;
    private String taskId;
    private String userIds = "";
    private String notUserIds = "";
    private Boolean repair = false;

    private TextView noText;
    private TextView confirmText;
    /**
     * The "type" extra, 0 when missing; the confirm branch in onClick and the toast wording in
     * dispatchCallback both depend on it.
     */
    private int dispatchType;
    private RelativeLayout selectedLayout;
    private TextView selectedNumText;
    private PopupWindow selectedPopup;
    private SelectedGridAdapter selectedPeopleAdapter;
    private LinearLayout bottomButtonLayout;
    private ImageView downArrowImage;
    /**
     * Held by the class rather than the instance; onCreate replaces it with a new list, so it
     * reflects the most recently created screen.
     */
    public static List<UpdateExpandChildType> selectedPeople;
    private String searchText;
    /**
     * Minimum number of people as a decimal string from the "userNum" extra, or null when there is
     * no minimum; when present it must parse as an int.
     */
    private String userNum;
    private TextView minNumText;
    /**
     * People already chosen before this screen opened, passed in through "mPeopleObj"; never null
     * after initViews.
     */
    private List<UpdateExpandChildType> selectedPeopleObjs;

    /**
     * Runs on the thread that created the activity; message 1000, sent by loadPersonalsTask,
     * refreshes the search adapter and closes the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                personalAdapter.notifyDataSetChanged();
                finishDialog();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Handles the flat user list. The raw body is cached under "address_book"/"address_personals"
     * so loadPersonalsTask can rebuild the list later without a request, and the first shop's id
     * is saved as the temporary shop id. personalList is then replaced with the people of every
     * shop in the response.
     */
    ResponseCallback addressBookCallback = new ResponseCallback() {
        @Override
        public void onComplete(String responseBody) {
            finishDialog();
            if (TextUtils.isEmpty(responseBody)) {
                return;
            }
            SpUtils.putValue(PatrolDispatchActivity.this, "address_book", "address_personals", responseBody);
            Gson gson = new Gson();
            AddressPersonalEntity addressBook = gson.fromJson(responseBody, AddressPersonalEntity.class);
            SpUtils.putValue(PatrolDispatchActivity.this, "global_shop_info", "global_temp_shop_id", addressBook.getData().get(0).getShop_id() + "");
            personalList.clear();
            for (AddressPersonalEntity.DataEntity entity : addressBook.getData()) {
                personalList.addAll(entity.getLists());
            }
            personalAdapter.notifyDataSetChanged();
        }

        // Errors, exceptions and failures only close the loading dialog and leave the lists as
        // they were.
        @Override
        public void onError(NetResultEntity resultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            finishDialog();
        }
    };
    /**
     * Ids of the picked people, filled in the same steps as selectedPeople; its size drives the
     * count bar and the checks on confirm.
     */
    private List<String> selectedUserIds;
    /**
     * Handles the result of either server request from onClick. Returncode "0" shows a success
     * toast, sets RESULT_OK and closes the screen. "041" shows a toast and closes the screen
     * without setting a result. Any other code leaves the screen open.
     */
    private ResponseCallback dispatchCallback = new ResponseCallback() {
        @Override
        public void onComplete(String responseBody) {
            LogUtils.d("PatrolDispatchActivity","dispatchOrder" + responseBody);
            finishDialog();
            if(TextUtils.isEmpty(responseBody)){
                return;
            }
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(responseBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String respCode = responseJson.optString("returncode");
            if(respCode.equals("0")){
                // Type 2 goes through maintenanceDispatch and the remaining server case through
                // assignTaskPool, so the wording follows the request that was sent.
                if (dispatchType != 2){
                    showBlackBgWhiteTextToast("任务指派成功");
                } else {
                    showBlackBgWhiteTextToast("任务增援成功");
                }
                setResult(Activity.RESULT_OK);
            } else if (respCode.equals("041")){
                showBlackBgWhiteTextToast("工单已被抢");
            } else {
                return;
            }
            finish();
        }

        // Failure paths only log and close the loading dialog, keeping the picks so confirm can be
        // pressed again.
        @Override
        public void onError(NetResultEntity resultEntity) {
            LogUtils.d("PatrolDispatchActivity","onError");
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("PatrolDispatchActivity","onException");
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            LogUtils.d("PatrolDispatchActivity","onFailure");
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_book);
        // Both pick collections are created before initViews and before the request, because
        // markSelectedUsers fills them when the response arrives.
        selectedUserIds = new ArrayList<>();
        selectedPeople = new ArrayList<>();
        initViews();
        // Listeners are bound after the request starts; the tree adapter they use is only created
        // in onComplete, when the response arrives.
        loadAddressBook();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Registered first so UpdateExpandChildType events reach onEventMainThread.
        EventBus.getDefault().register(this);
        taskId = getIntent().getStringExtra("task_id");
        dispatchType = getIntent().getIntExtra("type", 0);
        repair = getIntent().getBooleanExtra("repair", false);
        userIds = getIntent().getStringExtra("userIds");
        notUserIds = getIntent().getStringExtra("notUserIds");
        userNum = getIntent().getStringExtra("userNum");
        tempShopIdValue = SpUtils.getValue(this, "global_shop_info", "global_temp_shop_id", "");
        // Unchecked cast of the caller's list; a missing extra becomes an empty list so
        // markSelectedUsers can loop over it.
        selectedPeopleObjs = (List<UpdateExpandChildType>) getIntent().getSerializableExtra("mPeopleObj");
        if (selectedPeopleObjs == null) {
            selectedPeopleObjs = new ArrayList<>();
        }
        userId = SpUtils.getValue(this, "user_infor", "user_id", "");
        expandableList = (ExpandableListView) findViewById(R.id.expendable_list);
        personalListView = (IndexListView) findViewById(R.id.lv_personals);
        subPersonalListView = (ListView) findViewById(R.id.lv_sub_personal);
        organizationText = (TextView) findViewById(R.id.tv_organization);
        organizationLayout = (HsmOrganizationLinearLayout) findViewById(R.id.ll_department);
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        organizationContainer = (LinearLayout) findViewById(R.id.ll_organization);
        searchEdit = (EditText) findViewById(R.id.et_search);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        searchBgLayout = (LinearLayout) findViewById(R.id.ll_search_bg);
        noText = (TextView) findViewById(R.id.tv_no);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        minNumText = (TextView) findViewById(R.id.tv_min_num);
        if (userNum != null) {
            // parseInt throws NumberFormatException if the extra is not a plain integer.
            int minNum = Integer.parseInt(userNum);
            minNumText.setVisibility(View.VISIBLE);
            minNumText.setText(getString(R.string.approval_mix_people, minNum));
        }
        selectedLayout = (RelativeLayout) findViewById(R.id.rl_selected);
        selectedNumText = (TextView) findViewById(R.id.tv_selected_num);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        downArrowImage = (ImageView) findViewById(R.id.iv_down_arrow);
        titleText.setText(getString(R.string.add_repairer));
        // The member adapter is bound to subPersonalList now; deeper levels are swapped in later
        // with updateListView.
        subPersonalAdapter = new AddressBookAdapter3(this, subPersonalList,repair);
        subPersonalListView.setAdapter(subPersonalAdapter);
        sharedDataManager = PinyinHelper.getInstance();
    }

    /**
     * Shows the loading dialog and asks for the department tree of the stored shop, sending the
     * userIds and notUserIds extras. The activity itself is passed as the callback, so the answer
     * arrives in onComplete.
     */
    private void loadAddressBook() {
        createLoadingDialog(this, getString(R.string.dialog_toast));
        ShopApi.getInstatnce().getAddressBook(this, userId, SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""),
                userIds, notUserIds, this);
    }

    /**
     * Builds the first tree level from the first shop in the response. A blank body returns early,
     * and in that case the user list is never requested. After the adapter is set,
     * markSelectedUsers walks the whole tree so people from "mPeopleObj" show as picked at every
     * level and are counted before the first count bar is drawn.
     */
    @Override
    public void onComplete(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        shopIndex = 0;
        shopId = SpUtils.getValue(this, "global_shop_info", "global_shop_id", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            addressBook = gson.fromJson(data, AddressBookEntity.class);
            if (addressBook.getShop_ids() != null) {
                if (!"".equals(addressBook.getShop_ids())) {
                    shopIds = addressBook.getShop_ids();
                }
            }
            // Only shop index 0 is shown; this list becomes the root entry of navigationStack.
            currentDataList = addressBook.getData().get(shopIndex).getData();
            navigationStack.add(currentDataList);

            organizationAdapter = new AddressBookAdapter2(this, currentDataList, repair);
            expandableList.setAdapter(organizationAdapter);

            // Passing null removes the default expand arrow from the groups.
            expandableList.setGroupIndicator(null);
            markSelectedUsers(currentDataList);
            organizationAdapter.notifyDataSetChanged();
            // Count bar example: with 3 picks the text is "已选中 3 人". indexOf finds "3" at 4 and
            // end is 5, so only the number is drawn red.
            if (selectedUserIds.size() > 0) {
                selectedLayout.setVisibility(View.VISIBLE);
                String selectedCount = String.valueOf(selectedUserIds.size());
                String text = "已选中 " + selectedCount + " 人";
                int start = text.indexOf(selectedCount);
                int end = start + selectedCount.length();
                SpannableStringBuilder selectedTextBuilder = new SpannableStringBuilder(text);
                ForegroundColorSpan selectedSpan = new ForegroundColorSpan(Color.RED);
                selectedTextBuilder.setSpan(selectedSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                selectedNumText.setText(selectedTextBuilder);
            } else {
                selectedLayout.setVisibility(View.GONE);
                if (selectedPopup != null) {
                    selectedPopup.dismiss();
                }
            }
        }
        // The user list is requested only after the tree arrives, because the request uses shopIds
        // from this response.
        loadUserList();
    }

    /**
     * The adapter starts from a new empty list rather than personalList, and filterPersonals feeds
     * it results through updateListView.
     */
    private void loadUserList() {
        personalAdapter = new AddressPersonalAdapter(this, new ArrayList<AddressPersonalEntity.DataEntity.ListsEntity>(),repair);
        personalListView.setAdapter(personalAdapter);
        ShopApi.getInstatnce().getUserList(this, shopIds, userIds, addressBookCallback);
    }

    private void bindListeners() {
        // Breadcrumb k maps to navigationStack index k+1, and the guard skips the last breadcrumb,
        // which is the level already shown. Example: with 5 stack entries, clicking breadcrumb 1
        // passes 3 < 5. Entries 3 and 4 are dropped and index 2 is shown. subPersonalStack is cut
        // to 2 entries, with entry 1 shown in the member list.
        organizationLayout.setOnItemClickListener(new HsmOrganizationLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position + 2 < navigationStack.size()) {
                    organizationLayout.removeViewsAfter(position);
                    organizationAdapter.setData(navigationStack.get(position + 1));
                    organizationAdapter.notifyDataSetChanged();
                    currentDataList = navigationStack.get(position + 1);
                    // Removes every entry after index position+1. offset counts the removals so
                    // each remove hits the same tail index; with position 1 and size 5, i=3
                    // removes index 3 and then i=4 removes index 4-1=3.
                    for (int i = 0, len = navigationStack.size(), offset = 0; i < len; i++) {
                        if (i > position + 1) {
                            navigationStack.remove(i - offset);
                            offset++;
                        }
                    }
                    if (subPersonalStack.size() > position) {
                        subPersonalAdapter.updateListView(subPersonalStack.get(position));
                    }
                    while (subPersonalStack.size() > position + 1) {
                        subPersonalStack.remove(subPersonalStack.size() - 1);
                    }
                    // Each group of the newly shown level is collapsed so it opens closed.
                    for (int i = 0; i < currentDataList.size(); i++) {
                        expandableList.collapseGroup(i);
                    }
                }
            }
        });
        // A department that has sub-departments is entered: its children become the shown level,
        // its name is added as a breadcrumb, and its members fill the member list. Returning true
        // stops the list from expanding that group. A department without sub-departments only
        // toggles its isExpand flag and returns false, so the list expands or collapses it as
        // usual.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (currentDataList.get(groupPosition).getLists().size() != 0) {
                    organizationContainer.setVisibility(View.VISIBLE);
                    organizationAdapter.setData(currentDataList.get(groupPosition).getLists());
                    organizationAdapter.notifyDataSetChanged();
                    organizationLayout.addView(createDepartmentView(currentDataList.get(groupPosition).getDepartment()));
                    subPersonalAdapter.updateListView(currentDataList.get(groupPosition).getUser_lists());
                    subPersonalStack.add(currentDataList.get(groupPosition).getUser_lists());
                    currentDataList = currentDataList.get(groupPosition).getLists();
                    navigationStack.add(currentDataList);
                    for (int i = 0; i < currentDataList.size(); i++) {
                        expandableList.collapseGroup(i);
                    }
                    return true;
                }
                currentDataList.get(groupPosition).setIsExpand(!currentDataList.get(groupPosition).isExpand());
                organizationAdapter.notifyDataSetChanged();
                return false;
            }
        });

        // Returning true consumes child clicks, so the list does no default handling when a person
        // row is tapped.
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        organizationText.setOnClickListener(this);
        noText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        selectedLayout.setOnClickListener(this);

        // Any touch on the search box switches to search mode: the flat result list replaces the
        // tree and the breadcrumbs are hidden. Returning false lets the EditText still take focus
        // and place the cursor.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancelText.setVisibility(View.VISIBLE);
                personalListView.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
                rootLayout.setVisibility(View.GONE);
                if (organizationContainer.getVisibility() == View.VISIBLE) {
                    organizationContainer.setVisibility(View.GONE);
                }
                searchBgLayout.setBackgroundResource(R.color.common_back_bg);
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit reruns the name filter on the whole current text.
            @Override
            public void afterTextChanged(Editable s) {
                filterPersonals(s.toString());
            }
        });

        personalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        subPersonalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Leaves search mode. Clearing the text fires afterTextChanged, which empties the results.
        // The breadcrumbs come back only if some department has been entered.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                expandableList.setVisibility(View.VISIBLE);
                personalListView.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                searchBgLayout.setBackgroundResource(R.color.stroke);
                hideSoftInput(searchEdit.getWindowToken());
                if (organizationLayout.getChildCount() > 0) {
                    organizationContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Confirm needs at least one pick and then branches on dispatchType. Types 1, 3 and 5 post the
     * pick list on EventBus and close. Type 2 and any unlisted type send a server request and
     * leave closing to dispatchCallback. Types 4 and 6 need exactly one pick. Types 4, 6 and 7
     * return the picks through setResult.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_confirm:
                if (selectedUserIds.size() > 0) {
                    // ListUtils joins the ids into the single string that both server requests
                    // take.
                    String selectedUserIdString = ListUtils.listToString(selectedUserIds);
                    if (dispatchType == 1) {
                        EventBus.getDefault().post(selectedPeople);
                    } else if (dispatchType == 2) {
                        createLoadingDialog(this, getString(R.string.loading));
                        ShopApi.getInstatnce().maintenanceDispatch(this, taskId, fendianUserId, selectedUserIdString,
                                getIntent().getStringExtra("dispatch_type"), dispatchCallback);
                        return;
                    } else if (dispatchType == 3 || dispatchType == 5) {
                        // Types 3 and 5 enforce the minimum from "userNum"; for example, userNum
                        // "2" with one pick shows the hint and keeps the screen open.
                        if (userNum != null) {
                            int minNum = Integer.parseInt(userNum);
                            if (selectedUserIds.size() < minNum) {
                                String noticeText = getString(R.string.approval_mix_people, minNum);
                                showShortToast(noticeText);
                                return;
                            }
                        }
                        EventBus.getDefault().post(selectedPeople);
                    } else if (dispatchType == 4) {
                        if (selectedUserIds.size() == 1) {
                            Intent toPatrolPlan = new Intent();
                            toPatrolPlan.putExtra("targetUid", String.valueOf(selectedUserIds.get(0) ));
                            toPatrolPlan.putExtra("targetUname", selectedPeople.get(0).getName());
                            setResult(RESULT_OK, toPatrolPlan);
                        } else {
                            showShortToast("只能选择一个委托人");
                            return;
                        }
                    } else if (dispatchType == 6) {
                        if (selectedUserIds.size() == 1){
                            Intent intent = new Intent();
                            // The key matches the extra that initViews reads, so this list can be
                            // passed into the screen again as its starting picks.
                            intent.putExtra("mPeopleObj", (Serializable) selectedPeople);
                            setResult(RESULT_OK, intent);
                        } else {
                            showShortToast("只能选择一个人");
                            return;
                        }
                    } else if (dispatchType == 7){
                        Intent intent = new Intent();
                        intent.putExtra("mPeopleObj", (Serializable) selectedPeople);
                        setResult(RESULT_OK, intent);
                    } else {
                        // Both branches that call the server return early, so closing the screen
                        // depends on the server's answer in dispatchCallback.
                        ShopApi.getInstatnce().assignTaskPool(this,fendianUserId,selectedUserIdString,taskId,dispatchCallback);
                        createLoadingDialog(this, getString(R.string.loading));
                        return;
                    }
                    finish();
                } else {
                    showShortToast("至少选择一个人");
                }
                break;
            case R.id.tv_no:
                finish();
                break;
            // The root label resets the view to the top level: breadcrumbs are removed,
            // navigationStack is cut to its first entry, and the member list and its stack are
            // emptied.
            case R.id.tv_organization:
                organizationLayout.removeAllViews();
                organizationContainer.setVisibility(View.GONE);
                organizationAdapter.setData(navigationStack.get(0));
                organizationAdapter.notifyDataSetChanged();
                currentDataList = navigationStack.get(0);
                // Uses the same shrinking-index removal as the breadcrumb listener and keeps only
                // index 0.
                for (int i = 0, len = navigationStack.size(), offset = 0; i < len; i++) {
                    if (i > 0) {
                        navigationStack.remove(i - offset);
                        offset++;
                    }
                }
                // subPersonalList is the list the member adapter was built with, so clearing it
                // and passing it back shows an empty member list.
                subPersonalList.clear();
                subPersonalStack.clear();
                subPersonalAdapter.updateListView(subPersonalList);
                for (int i = 0; i < currentDataList.size(); i++) {
                    expandableList.collapseGroup(i);
                }
                break;
            // Swaps the arrow icon and opens the pick grid; the popup's dismiss listener restores
            // the icon.
            case R.id.rl_selected:
                downArrowImage.setImageResource(R.mipmap.personnel_deployment);
                showSelectedPopup(selectedPeople);
                break;
        }
    }

    /**
     * Builds a new list on each call and leaves personalList unchanged. Matching is a
     * case-insensitive substring test on the name, so "ab" matches "Abc". Empty or null text
     * leaves the result empty, which clears the search list.
     */
    private void filterPersonals(String text) {
        List<AddressPersonalEntity.DataEntity.ListsEntity> filteredPersonalList = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            filteredPersonalList.clear();
            for (AddressPersonalEntity.DataEntity.ListsEntity personal : personalList) {
                String name = personal.getName();
                if (name.toLowerCase().contains(text.toLowerCase())) {
                    filteredPersonalList.add(personal);
                }
            }
        }
        personalAdapter.updateListView(filteredPersonalList);
    }

    /**
     * Rebuilds personalList from the cached user-list response, keeping only entries whose shop id
     * equals shopId, which onComplete sets. It ends by sending message 1000, so the adapter
     * refresh and dialog close happen in handler.
     */
    Runnable loadPersonalsTask = new Runnable() {
        @Override
        public void run() {
            String addressData = SpUtils.getValue(PatrolDispatchActivity.this, "address_book", "address_personals", "");
            Gson gson = new Gson();
            AddressPersonalEntity addressBook = gson.fromJson(addressData, AddressPersonalEntity.class);
            personalList.clear();
            for (AddressPersonalEntity.DataEntity entity : addressBook.getData()) {
                if (shopId.equals(entity.getShop_id() + "")) {
                    personalList.addAll(entity.getLists());
                }
            }
            handler.sendEmptyMessage(1000);
        }
    };
    /**
     * Reruns the name filter with searchText and then sends message 1001 to handler.
     */
    Runnable refreshDepartmentTask = new Runnable() {
        @Override
        public void run() {
            filterPersonals(searchText);
            handler.sendEmptyMessage(1001);
        }
    };

    /**
     * Builds one breadcrumb label. The padding is in pixels, and 17 is in scaled pixels, the unit
     * setTextSize(float) uses.
     */
    private TextView createDepartmentView(String department) {
        TextView departmentText = new TextView(PatrolDispatchActivity.this);
        ViewGroup.LayoutParams widthAndHeight = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        departmentText.setPadding(40, 20, 20, 20);
        departmentText.setText(department);
        departmentText.setTextSize(17);
        departmentText.setLayoutParams(widthAndHeight);
        departmentText.setGravity(Gravity.CENTER);
        return departmentText;
    }

    private void markSelectedUsers(List<AddressBookEntity.DataEntitys.DataEntity> dataSet) {
        // Walks the whole department tree. Every user's flag is reset first and set again only on
        // an id match with the people passed in "mPeopleObj". Each person is appended to both
        // selectedUserIds and selectedPeople only once, even when listed under several
        // departments.
        for (int i = 0; i < dataSet.size(); i++) {
            for (int j = 0; j < dataSet.get(i).getUser_lists().size(); j++) {
                AddressBookEntity.DataEntitys.DataEntity.UserListEntity listEntity = dataSet.get(i).getUser_lists().get(j);
                listEntity.setSelected(false);
                for (int k = 0; k < selectedPeopleObjs.size(); k++) {
                    if (listEntity.getId().equals(selectedPeopleObjs.get(k).getId())) {
                        listEntity.setSelected(true);
                        if (!selectedUserIds.contains(selectedPeopleObjs.get(k).getId())) {
                            selectedUserIds.add(selectedPeopleObjs.get(k).getId());
                            selectedPeople.add(selectedPeopleObjs.get(k));
                        }
                    }
                }
            }
            // Recursion goes depth-first into sub-departments, and a null or empty list ends that
            // branch.
            List<AddressBookEntity.DataEntitys.DataEntity> lists = dataSet.get(i).getLists();
            if (lists != null && lists.size() > 0) {
                markSelectedUsers(lists);
            }
        }
    }

    /**
     * Applies one pick change and then redraws the count bar. addOrdelete 1 appends the person.
     * addOrdelete 2 removes them by id and clears their mark in the shown lists. When the count
     * reaches zero, the bar is hidden and any open popup is closed.
     */
    @Subscribe
    public void onEventMainThread(UpdateExpandChildType type) {
        if (type.getAddOrdelete() == 1) { // 选中时
            selectedUserIds.add(type.getId());
            selectedPeople.add(type);
        } else if (type.getAddOrdelete() == 2) { //删除时
            for (int i = 0; i < selectedPeople.size(); i ++){
                if (selectedPeople.get(i).getId().equals(type.getId())) {
                    selectedPeople.remove(selectedPeople.get(i));
                }
            }
            selectedUserIds.remove(type.getId());
            selectedPeople.remove(type);
            // Clears the mark in the search list, in the tree from the current level down, and in
            // every member list on subPersonalStack.
            setPersonalSelected(type,false);
        }
        if (selectedUserIds.size() > 0) {
            selectedLayout.setVisibility(View.VISIBLE);
            String selectedCount = String.valueOf(selectedUserIds.size());
            String text = "已选中 " + selectedCount + " 人";
            int start = text.indexOf(selectedCount);
            int end = start + selectedCount.length();
            SpannableStringBuilder selectedTextBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan selectedSpan = new ForegroundColorSpan(Color.RED);
            selectedTextBuilder.setSpan(selectedSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            selectedNumText.setText(selectedTextBuilder);
        } else {
            selectedLayout.setVisibility(View.GONE);
            if (selectedPopup != null) {
                selectedPopup.dismiss();
            }
        }
        LogUtils.i("PatrolDispatchActivity","选中人Id：" + selectedUserIds);
    }

    /**
     * Sets the flag on each matching person and notifies the adapter of each list it touched, so
     * the search list, the tree and the member list redraw.
     */
    private void setPersonalSelected(UpdateExpandChildType expandChildType, boolean isSelected){
        if (personalList.size() > 0) {
            for (int i = 0; i < personalList.size(); i++) {
                if (personalList.get(i).getId().equals(expandChildType.getId())) {
                    personalList.get(i).setSelected(isSelected);
                    personalAdapter.notifyDataSetChanged();
                }
            }
        }
        if (currentDataList.size() > 0) {
            setSelectedInTree(currentDataList,expandChildType,isSelected);
            organizationAdapter.notifyDataSetChanged();
        }
        for (List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> users : subPersonalStack) {
            for (int i = 0;i < users.size();i++){
                if (users.get(i).getId().equals(expandChildType.getId())) {
                    users.get(i).setSelected(isSelected);
                    subPersonalAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Goes depth-first through the given departments and all their sub-departments, clearing the
     * selected flag on each member whose id matches; a person listed in several departments is
     * cleared in each.
     */
    private void setSelectedInTree(List<AddressBookEntity.DataEntitys.DataEntity> dataSet,UpdateExpandChildType expandChildType,boolean isSelected) {
        for (int i = 0; i < dataSet.size(); i++) {
            for (int j = 0; j < dataSet.get(i).getUser_lists().size(); j++) {
                AddressBookEntity.DataEntitys.DataEntity.UserListEntity listEntity = dataSet.get(i).getUser_lists().get(j);
                if (listEntity.getId().equals(expandChildType.getId())) {
                    listEntity.setSelected(false);
                }
            }
            List<AddressBookEntity.DataEntitys.DataEntity> lists = dataSet.get(i).getLists();
            if (lists != null && lists.size() > 0) {
                setSelectedInTree(lists,expandChildType,isSelected);
            }
        }
    }

    /**
     * Lays the picks out in a single horizontal row by using as many columns as there are picks.
     * Each column is 100dp, and the grid is 104dp per person. Example: 3 picks at density 2.0 give
     * 200 px columns in a 624 px wide grid.
     */
    private void showSelectedPopup(List<UpdateExpandChildType> selectedUserList) {
        LayoutInflater menuInfrater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuLayout = menuInfrater.inflate(R.layout.pop_selected_pepole_layout, null);
        MyGridView selectedGrid = (MyGridView) menuLayout.findViewById(R.id.grid);
        LinearLayout nullLayout = (LinearLayout) menuLayout.findViewById(R.id.ll_null);

        int columnWidth = 0;
        int columnNum = selectedUserList.size();
        DisplayMetrics dm = new DisplayMetrics();
        //获取分辨率
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        columnWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (columnNum * 104 * density), LinearLayout.LayoutParams.FILL_PARENT);
        selectedGrid.setLayoutParams(params);
        selectedGrid.setColumnWidth(columnWidth);
        selectedGrid.setHorizontalSpacing(5);
        selectedGrid.setStretchMode(GridView.NO_STRETCH);
        selectedGrid.setNumColumns(columnNum);

        selectedPeopleAdapter = new SelectedGridAdapter(PatrolDispatchActivity.this, selectedUserList, null);
        selectedGrid.setAdapter(selectedPeopleAdapter);

        //设置背景
        int menuHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - bottomButtonLayout.getHeight();
        // The popup height is the screen height minus the status bar and the bottom button bar,
        // measured when the popup opens.
        selectedPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, menuHeight ,true);
        selectedPopup.setTouchable(true);
        selectedPopup.setFocusable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        selectedPopup.setBackgroundDrawable(new ColorDrawable());
        selectedPopup.setOutsideTouchable(true);
        selectedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                downArrowImage.setImageResource(R.mipmap.drop_symbol_blue);
            }
        });

        //添加事件
        nullLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping the empty area of the popup layout closes it, which also restores the arrow
            // icon.
            @Override
            public void onClick(View v) {
                selectedPopup.dismiss();
            }
        });

        // With Gravity.BOTTOM, the y offset lifts the window by the button bar's height, leaving
        // the buttons visible beneath it.
        selectedPopup.showAtLocation(bottomButtonLayout,Gravity.BOTTOM, bottomButtonLayout.getHeight(), bottomButtonLayout.getHeight());
    }
}
