/*
 * Lists the child approval templates passed in the "childTemList" extra, and a tap opens a
 * full-screen popup offering two ways to start a child approval of the approval given by
 * "approveId" and "approveToken". The first choice calls ShopApi.AddApprovalChild and passes this
 * activity as the callback, so the reply lands in onComplete. On success onComplete posts
 * ApprovalFetchEvent, opens ApproveDetailActivity for finish_id and finishes. The second choice
 * starts LaunchChildApprovalActivity with the template's id, name and power_uids. Any
 * ApprovalFetchEvent closes this screen, so the activity stays registered with EventBus from
 * onCreate to onDestroy.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveChildTemAdapter;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveChildTemListActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    ListView mLv;
    LinearLayout mLlMain;

    private ArrayList<StartApprovalEntity.DataEntity.childTemListsEntity> mChildTemList;
    private ApproveChildTemAdapter mChildTemAdapter;
    private String mApproveId;
    private String mApproveToken;

    /**
     * Popup choices are held on the activity because EventTypeAdapter reads them; each new popup
     * replaces the list, and the entry order must match the position check in the popup's click
     * handler.
     */
    private List<String> mEventTypes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_child_tem_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mTvTopviewTitle.setText(R.string.launch_child_approval);
        mApproveId = getIntent().getStringExtra("approveId");
        mApproveToken = getIntent().getStringExtra("approveToken");
        mChildTemList = getIntent().getParcelableArrayListExtra("childTemList");
        mChildTemAdapter = new ApproveChildTemAdapter(this, mChildTemList);
        mLv.setAdapter(mChildTemAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup shows itself from its constructor, so no reference to it is kept; it
                // receives the tapped template's name, id and power_uids.
                new LaunchTypePopup(ApproveChildTemListActivity.this, mLlMain,mChildTemList.get(position).getName(),mChildTemList.get(position).getId(),mChildTemList.get(position).getPower_uids());
            }
        });

    }

    /**
     * A full-screen popup anchored on the activity's main layout; the constructor inflates,
     * animates and shows it at once, then fills in the choice list and the title.
     */
    public class LaunchTypePopup extends PopupWindow {
        public LaunchTypePopup(Context context, View parent, final String title, final String temId, final String powerUids) {
            View view = View.inflate(context, R.layout.select_launch_pupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // Filled after the popup is shown but before the adapter is attached, so getCount sees
            // both entries.
            mEventTypes = new ArrayList<>();
            mEventTypes.add("自己发起");
            mEventTypes.add("选择其他发起人");
            ListView mList = (ListView) view.findViewById(R.id.lv_event_type);
            mList.setAdapter(new EventTypeAdapter(context));
            TextView mTvTitle = (TextView) view.findViewById(R.id.tv_name);
            TextView mTvCancel = (TextView) view.findViewById(R.id.tv_event_cancel);
            mTvTitle.setText(title);

            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // first entry launches the child approval directly, the other picks another initiator
                    if(position==0){
                        createLoadingDialog(ApproveChildTemListActivity.this, getString(R.string.load_ing));
                        // fendianUserId is passed both as the acting user and as the initiator for
                        // this choice.
                        ShopApi.getInstatnce().AddApprovalChild(ApproveChildTemListActivity.this,
                                fendianUserId, mApproveId,temId,mApproveToken,fendianUserId,"",ApproveChildTemListActivity.this);
                    }else{
                        Intent intent = new Intent(ApproveChildTemListActivity.this,LaunchChildApprovalActivity.class);
                        intent.putExtra("approveId",mApproveId);
                        intent.putExtra("approveToken",mApproveToken);
                        intent.putExtra("powerUids",powerUids);
                        intent.putExtra("approveTemId",temId);
                        intent.putExtra("approveTemName",title);
                        startActivity(intent);
                    }

                    // The popup is dismissed after either choice, while a request started by the
                    // first choice carries on and reports to onComplete.
                    dismiss();

                }
            });

            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onComplete(String data) {
        super.onComplete(data);
        finishDialog();
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject object = new JSONObject(data);
            if (object.optString("returncode").equals("0")) {
                // This activity also subscribes to ApprovalFetchEvent, so the post reaches
                // selectPersonRes here as well as any other screen that reloads on it.
                EventBus.getDefault().post(new ApprovalFetchEvent());
                Intent intent = new Intent(ApproveChildTemListActivity.this, ApproveDetailActivity.class);
                // The detail screen is opened with finish_id from the reply as its approveId.
                intent.putExtra("approveId",object.optString("finish_id"));
                startActivity(intent);
                finish();
            } else {
                showShortToast("发起失败");
            }
        } catch (JSONException e) {
            // Unparseable replies are only logged; the loading dialog was already closed above.
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the activity's mEventTypes that inflates item_event_type for each row and shows
     * that entry's text.
     */
    private class EventTypeAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public EventTypeAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mEventTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return mEventTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_event_type, null);
                TextView mTvType = (TextView) convertView.findViewById(R.id.tv_event);
                mTvType.setText(mEventTypes.get(position));
            }
            return convertView;
        }
    }


    /**
     * Any ApprovalFetchEvent, whoever posts it, closes this screen.
     */
    @Subscribe
    public void selectPersonRes(ApprovalFetchEvent event) {
        finish();
    }
}
