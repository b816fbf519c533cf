/*
 * Shows the parts in the static PartsListActivity.selectedParts list as a swipe list, and lets the
 * user open an entry for editing, delete one row or clear them all. The removal itself is not done
 * here. A swipe delete or the clear confirmation posts a SelectedMaterialDelBean on the default
 * EventBus and then refreshes the adapter, so whichever subscriber handles that bean must change
 * the list. The bean carries type 1 and the row position for one row, or type 2 to clear all. The
 * activity registers on the bus in onCreate and unregisters in onDestroy, and it redraws the list
 * whenever a PartListEntity.DataEntity is posted. Views are bound before initView runs, because
 * initView uses them at once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PartListAdapter2;
import com.quarevel.bxt.bean.SelectedMaterialDelBean;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlreadySelectedActivity extends BaseActivity {

    ImageView mIvBack;
    TextView mTvTopviewTitle;
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    TextView mIvAddMaterail;
    TextView mTvUpdateMaterial;
    LinearLayout mLlCenter;
    RelativeLayout mRlAddMaterial;
    TextView mTvRightText;
    RelativeLayout mRlMain;
    /**
     * A new popup is built on each call to showClearPopup, and onClick relies on that call to set
     * this field before showing it.
     */
    private PopupWindow popupWindow;
    private String orderId = "";
    private PartListAdapter2 materialAdapter;

    private int itemType = 1;
    private int scene = 1;
    private int updateOrLookMode;
    private void initView() {
        mTvRightText.setBackgroundResource(R.mipmap.removeall_icon);
        mTvTopviewTitle.setText(getString(R.string.already_selected_material));
        // The field starts at 1, but this line replaces it with the "scene" extra, which falls
        // back to 0, not 1, when the extra is absent.
        scene = getIntent().getIntExtra("scene", 0);
        orderId=getIntent().getStringExtra("orderId");
        updateOrLookMode = getIntent().getIntExtra("updateOrLook",0);
        itemType=getIntent().getIntExtra("itemType",1);
        mSwipeMenuRecyclerView.setSwipeMenuCreator(menuCreator);
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(itemClickListener);
        // The adapter gets the same static selectedParts list that the row click below reads by
        // index, so row positions and list indexes line up; scene is passed to the adapter as
        // well.
        materialAdapter = new PartListAdapter2(this, PartsListActivity.selectedParts, scene);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeMenuRecyclerView.setAdapter(materialAdapter);
        materialAdapter.setOnItemClickListener(new PartListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // scenes 2 and 4 are read-only
                if (scene != 2 && scene != 4) {
                    Intent intent = new Intent(AlreadySelectedActivity.this, AddPartsActivity.class);
                    // This sends the part's own stored value from getPosition(), not the row
                    // index: row 0 could carry a stored position of 3, and 3 is what is sent.
                    intent.putExtra("position", PartsListActivity.selectedParts.get(position).getPosition());
                    intent.putExtra("type", scene);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The dp_70 dimension is converted to pixels for this screen, and the button height
            // matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(AlreadySelectedActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right-hand menu gets an item, a single delete button added to every row
            // whatever its view type.
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    private SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The swiped-open menu is closed first, so the row does not stay open while the list
            // is refreshed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                SelectedMaterialDelBean selectedMaterialDelBean = new SelectedMaterialDelBean();
                // Type 1 marks a single-row delete, and the adapter position tells the subscriber
                // which entry of selectedParts to drop.
                selectedMaterialDelBean.setDeleteType(1);
                selectedMaterialDelBean.setPosition(adapterPosition);
                EventBus.getDefault().post(selectedMaterialDelBean);
                // This redraws the whole list from selectedParts after the post; the row
                // disappears only if a subscriber has removed it by then.
                materialAdapter.notifyDataSetChanged();
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(AlreadySelectedActivity.this, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_already_selected);
        ButterKnife.bind(this);
        // Registering before initView keeps the subscriber method below active for the activity's
        // lifetime, and the unregister in onDestroy stops the bus from holding the destroyed
        // activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted PartListEntity.DataEntity just redraws the list from the shared selectedParts;
     * the entity's contents are never read.
     */
    @Subscribe
    public void main(PartListEntity.DataEntity entity) {
        materialAdapter.notifyDataSetChanged();
    }


    private void showClearPopup(String title) {
        View popUpView = LayoutInflater.from(this).inflate(R.layout.pop_about_material, null);
        // The width is two thirds of screenWidth, so a width of 720 pixels gives 480, and the
        // height wraps the content.
        popupWindow = new PopupWindow(popUpView, screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable is set so touches outside the popup can dismiss it, since
        // setOutsideTouchable needs a background on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView mTvPopTitle = (TextView) popUpView.findViewById(R.id.tv_pop_title);
        LinearLayout mLlBtn = (LinearLayout) popUpView.findViewById(R.id.ll_btn);
        RelativeLayout mTvClear = (RelativeLayout) popUpView.findViewById(R.id.btn_ok);
        RelativeLayout mRlCancel = (RelativeLayout) popUpView.findViewById(R.id.btn_cancel);
        mTvPopTitle.setText(title);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way the popup closes, by button, outside touch or back, passes through
                // here to undo the dimming from makeWindowDark.
                makeWindowLight();
            }
        });
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedMaterialDelBean selectedMaterialDelBean = new SelectedMaterialDelBean();
                // Type 2 means clear all, so no position is set.
                selectedMaterialDelBean.setDeleteType(2);
                EventBus.getDefault().post(selectedMaterialDelBean);
                materialAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right_text:
                showClearPopup("清空所有已选物料？");
                // showClearPopup must run first because it creates popupWindow; the popup is then
                // centred over the root layout and the window behind it is dimmed.
                popupWindow.showAtLocation(mRlMain, Gravity.CENTER, 0, 0);
                makeWindowDark();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
