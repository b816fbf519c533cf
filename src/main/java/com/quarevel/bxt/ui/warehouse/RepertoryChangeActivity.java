/*
 * Shows the stock change records of one part across tabs taken from the parts_arr string array,
 * each tab a RepertoryChangeFragment in a ViewPager. The part, room and their names come from the
 * intent. The room can then be changed through a popup list built from the room JSON cached by
 * PickRoomActivity, and the time range through PartsTimeSelectActivity. Each change of tab, room
 * or time resets or filters only the fragment on the current page and reloads it. getRoomId and
 * getViewPager expose the current room and pager to code that holds the activity.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.PartsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 库存变化记录
 */

public class RepertoryChangeActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTopviewTitle;
    PartsIndicator mIndicator;
    ViewPager mViewPager;
    TextView mTvPartsMaterialName;
    TextView mTvWarehouseMaterialNumbers;
    TextView mTvPartsTimeRange;
    ImageView mIvArrow;
    TextView mTvPartsCurrentRepertory;

    private String[] titles;
    /**
     * One fragment per title at the same index as titles; all are created once in initViews.
     */
    private RepertoryChangeFragment[] fragments;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Entry 0 is the all-rooms item with an empty id; after any popup selection exactly one entry
     * is marked clicked.
     */
    List<RoomListEntity.DataEntity> roomList = new ArrayList<>();
    private RoomListAdapter roomAdapter;
    private PopupWindow roomPopup;
    /**
     * Starts as the intent's roomId, which is null if the extra is absent, and is replaced by the
     * id of each room picked in the popup; picking the all-rooms entry sets it to empty.
     */
    private String roomId = "";
    public String partsId = "";
    /**
     * The full screen width in pixels. The room popup takes 4/9 of it.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repertory_change);
        ButterKnife.bind(this);

        mTvTopviewTitle.setText(getString(R.string.parts_repertory_change));

        initViews();
        loadRoomData();
        initListeners();
    }

    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Captured before the popup can be shown, because showRoomPopup sizes and positions the
        // popup from it.
        screenWidth = dm.widthPixels;

        String materialName = getIntent().getStringExtra("materialName");
        String materialNum = getIntent().getStringExtra("materialNum");
        roomId = getIntent().getStringExtra("roomId");
        String roomName = getIntent().getStringExtra("roomName");
        partsId = getIntent().getStringExtra("partsId");//配件Id
        mTvPartsCurrentRepertory.setText(roomName);
        mTvPartsMaterialName.setText(materialName);
        mTvWarehouseMaterialNumbers.setText(materialNum);

        //初始化indicators
        titles = getResources().getStringArray(R.array.parts_arr);
        mIndicator.setTitles(titles);

        fragments = new RepertoryChangeFragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            fragments[i] = RepertoryChangeFragment.newInstance(titles[i], i);
        }

        // getItem hands out the prebuilt instances instead of new ones, so the array and the pager
        // start with the same fragments.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mIndicator.scrollTo(0);

        // Starts as all time; onActivityResult replaces it with the name of the chosen range.
        mTvPartsTimeRange.setText(getString(R.string.all_time));
    }

    private void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //设置指示器移动
                mIndicator.scrollTo(position);
                // Once a page is selected, getCurrentItem equals position, so this resets the
                // newly shown fragment with its own title and then reloads it; other tabs are not
                // refreshed.
                fragments[mViewPager.getCurrentItem()].restPage(titles[position]);
                fragments[mViewPager.getCurrentItem()].loadRecords(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        //indicator点击事件监听
        mIndicator.setOnTitleClickListener(new PartsIndicator.OnTitleClickListener() {
            @Override
            public void click(int position) {
               // Setting the page fires onPageSelected when the page actually changes, which moves
               // the indicator and reloads.
               mViewPager.setCurrentItem(position);
            }
        });

        findViewById(R.id.rl_select_time).setOnClickListener(this);
        findViewById(R.id.rl_current_storeroom).setOnClickListener(this);
    }

    /**
     * Reads the room list cached by PickRoomActivity; if nothing was cached, or the return code is
     * not "0", roomList stays empty and a no-data toast is shown.
     */
    private void loadRoomData(){
        //加载仓库列表数据
        String roomListStr = SpUtils.getValue(getApplicationContext(),
                "repertory_room_list_name", "repertory_room_list", "");
        if (!TextUtils.isEmpty(roomListStr)) {
            Gson gson = new Gson();
            RoomListEntity entity = gson.fromJson(roomListStr, RoomListEntity.class);
            if (entity != null && entity.getReturncode().equals("0")) {
                //添加“全部”仓库
                RoomListEntity.DataEntity en = new RoomListEntity.DataEntity();
                en.setName(getString(R.string.warehouse_all_storeroom));
                // The empty id marks the all-rooms entry, which starts out selected.
                en.setId("");
                en.setClicked(true);
                roomList.add(en);
                //添加其他仓库
                if (entity.getData() != null) {
                    roomList.addAll(entity.getData());
                }
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        } else {
            showShortToast(getString(R.string.receive_no_data));
        }
    }

    private void showRoomPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_rooms);
        // The adapter wraps roomList itself, so the clicked flags set below appear after
        // notifyDataSetChanged.
        if (roomAdapter == null) {
            roomAdapter = new RoomListAdapter(this, roomList);
        }
        listView.setAdapter(roomAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as clicked, which gives single selection.
                for (int i = 0; i < roomList.size(); i++) {
                    RoomListEntity.DataEntity entity = roomList.get(i);
                    if (position == i) {
                        entity.setClicked(true);
                    } else {
                        entity.setClicked(false);
                    }
                }

                roomId = roomList.get(position).getId();
                // Resets and reloads only the current fragment; the other tabs keep their data.
                fragments[mViewPager.getCurrentItem()].restPage(titles[mViewPager.getCurrentItem()]);
                fragments[mViewPager.getCurrentItem()].loadRecords(true);
                mTvPartsCurrentRepertory.setText(roomList.get(position).getName());

                roomAdapter.notifyDataSetChanged();
                roomPopup.dismiss();
            }
        });
        if (roomPopup == null) {
            // Created once and then reused; its width is 4/9 of the screen, so a 1080 px screen
            // gives 480 px.
            roomPopup = new PopupWindow(view, screenWidth * 4 / 9, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        roomPopup.setOutsideTouchable(true);
        roomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When the popup is dismissed, whether by a touch outside or by a pick, the arrow returns
        // to its collapsed image.
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setBackgroundResource(R.mipmap.patrol_not_spread);
            }
        });

        int w = mIvArrow.getWidth();
        // Shifts the popup left by its width minus the arrow's width so their right edges line up:
        // with a 480 px popup and a 48 px arrow the x offset is -432. It is also raised by 6 dp.
        int width = screenWidth * 4 / 9 - w;
        roomPopup.showAsDropDown(mIvArrow, -width, -DensityUtils.dip2px(this, 6.0F));
    }

    public String getRoomId() {
        return roomId;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the time picker, and result 2 carries timeStart, timeEnd and a display
        // name. Only the current fragment receives the filter, with 1 as the third argument, and
        // is reloaded.
        if (requestCode == 1) {
            if (resultCode == 2) {
                String timeStart = data.getStringExtra("timeStart");
                String timeEnd = data.getStringExtra("timeEnd");
                String timeName = data.getStringExtra("timeName");
                mTvPartsTimeRange.setText(timeName);
                fragments[mViewPager.getCurrentItem()].setFilter(timeStart, timeEnd, 1);
                fragments[mViewPager.getCurrentItem()].loadRecords(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_time://选择时间段
                Intent intent = new Intent(RepertoryChangeActivity.this,PartsTimeSelectActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.rl_current_storeroom://选择仓库
                // The arrow switches to its expanded image before the popup opens; the dismiss
                // listener restores it.
                mIvArrow.setBackgroundResource(R.mipmap.patrol_pull_down);
                showRoomPopup();
                break;
        }
    }
}
