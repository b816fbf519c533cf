/*
 * Collects a new channel's name, its type (temporary "0" or system "1"), an expiry time for
 * temporary channels and a member list with roles, then sends them through ShopApi.addTTChannel,
 * whose reply goes to submitCallback. On create, loadMembers requests personnel and onComplete
 * appends them to memberList, recording their count in memberOffset. Member picks come back as an
 * EventBus post to getMemberList, which appends or replaces entries according to listMode.
 * memberList holds the loaded entries followed by selectedMembers, so position p in memberList is
 * index p - memberOffset in selectedMembers. The member popup, the remove and role dialogs and the
 * expiry picker all share the popupWindow field; each dims the window when shown and lightens it
 * on dismiss.
 */
package com.quarevel.bxt.ui.ptt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TTMemberListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.TTMemberEntity;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ClickUtils;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.ArrayWheelAdapter;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建频道
 */
public class AddNewChannelActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.et_channel_name)
    EditText mEtChannelName;
    @BindView(R.id.tv_channel_attribute)
    TextView mTvChannelAttribute;
    @BindView(R.id.ll_expiry_date)
    LinearLayout mLlExpiryDate;
    @BindView(R.id.tv_ymd)
    TextView mTvYmd;
    @BindView(R.id.tv_admin_count)
    TextView mTvAdminCount;
    @BindView(R.id.lv_member_list)
    ListView mLvMemberList;
    @BindView(R.id.v_view1)
    View mVView1;

    /**
     * Reassigned by showMemberPopup, showRemoveMemberDialog, showSetPowerDialog and
     * showExpiryPicker; the null/isShowing checks on it keep a second dialog from opening over a
     * showing one. EventTypePopup is a separate window and does not use this field.
     */
    private PopupWindow popupWindow;  // 弹窗
    private List<String> channelTypes;     // 频道类型列表
    private List<TTPersonalEntity.DataEntity> memberList;   // 组员列表（包括显示的）
    private ArrayList<TTPersonalEntity.DataEntity> selectedMembers; // 选中的组员列表
    private TTMemberListAdapter memberAdapter;  // 成员列表适配器

    private String channelType = "1";   // 频道类型 0临时  1系统
    private String channelName = "";    // 频道名称
    private String expiryText;          // 显示到“到期日期”处的到期时间
    private String expiryTimestamp = "0";     // 发送给服务器的到期时间戳
    private String expiryDateTime;      // 用于设置滚动条控件的到期时间
    private int adminCount = 0;           // 管理员数量
    /**
     * Example: with 5 members loaded by onComplete and 3 picked, memberList has 8 entries and
     * memberList position 7 is selectedMembers index 2.
     */
    private int memberOffset = 0;         // 初始加载的成员数量，即memberList与selectedMembers的下标差
    /**
     * 7200 seconds. It sets the default expiry of a temporary channel and, less 60 seconds, the
     * minimum lead the expiry picker accepts.
     */
    final private long expirySeconds = 2 * 60 * 60;      // 两个小时
    /**
     * Set only when the temporary type is chosen in EventTypePopup; the expiry picker measures the
     * chosen time against this value, not against the time of confirming.
     */
    private long nowSeconds;    // 当前时间的时间戳
    /**
     * Read by getMemberList: mode 1 appends the posted members, mode 2 replaces the whole
     * selection with them.
     */
    private int listMode = 1;   // 1添加组员，2删除组员

    /**
     * hour and minute are kept as strings taken from AppPaths.HOURS and AppPaths.MINUTES, and are
     * pasted directly into the date string that DateUtils parses.
     */
    private String hour;         // 到期时间：时
    private String minute;       // 到期时间：分
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * year and month follow the year and month wheels so updateDayWheel can size the day wheel;
     * the confirm button reads the wheels directly instead.
     */
    private int year;
    private int month;


    // 设置到期时间
    private void setExpiryTime(int year, int month, int day) {
        // Month is zero-padded but day is not; month 3 and day 5 with hour "09" and minute "30"
        // give ".03.5-09:30" after the year.
        expiryText = year + "." + String.format("%02d", month) + "." + day + "-" + hour + ":" + minute;
        try {
            // The parsed string uses "y-M-d H:m" order with unpadded month and day. If parsing
            // fails, expiryTimestamp keeps whatever value it already had.
            expiryTimestamp = DateUtils.ymdhm2Timestamp2(year + "-" + month + "-" + day + " " + hour + ":" + minute);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 时间滚轮控件初始化
    private void initWheelPickers(View v) {

        // 根据到期时间（yyyy/MM/dd HH:mm）设置年月日
        year = Integer.parseInt(expiryDateTime.substring(0, 4));
        // The offsets assume the fixed "yyyy/MM/dd HH:mm" layout: for "yyyy/03/05 14:30", month is
        // 3, day is 5, and further down hour is "14" and minute is "30".
        month = Integer.parseInt(expiryDateTime.substring(5, 7));
        int day = Integer.parseInt(expiryDateTime.substring(8, 10));

        yearWheel = (WheelView) v.findViewById(R.id.wl_year);
        monthWheel = (WheelView) v.findViewById(R.id.wl_month);
        dayWheel = (WheelView) v.findViewById(R.id.wl_day);
        WheelView hourWheel = (WheelView) v.findViewById(R.id.wl_hour);
        WheelView minutesWheel = (WheelView) v.findViewById(R.id.wl_min);

        // year
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2000, 2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 0 is year 2000, matching the 2000–2100 adapter. The day wheel is
                // rebuilt because the day count depends on the year (February 29).
                year = newValue + 2000;
                updateDayWheel();
            }
        });

        // month
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index 0 is month 1; rebuilding the day wheel switches it between 28, 29, 30 and
                // 31 days.
                month = newValue + 1;
                updateDayWheel();
            }
        });

        // Builds the day adapter from the parsed year and month before any current item is set, so
        // dayWheel has an adapter sized for the initial month.
        updateDayWheel();
        yearWheel.setCurrentItem(year - 2000);
        monthWheel.setCurrentItem(month - 1);
        // Days start at 1, so day 5 is item 4.
        dayWheel.setCurrentItem(day - 1);

        // hour
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        hourAdapter.setLabel("  :");
        hourAdapter.setTextSize(20);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The hour string comes from AppPaths.HOURS by wheel index, so that array must
                // list hours in the same 0–23 order as the numeric adapter.
                hour = AppPaths.HOURS[newValue];
            }
        });

        // minute
        ArrayWheelAdapter<String> minutesAdapter = new ArrayWheelAdapter<>(this, AppPaths.MINUTES);
        minutesAdapter.setTextSize(20);
        minutesWheel.setCyclic(true);
        minutesWheel.setViewAdapter(minutesAdapter);
        minutesWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute = AppPaths.MINUTES[newValue];
            }
        });

        // 根据到期时间设置时、分滚轮; a wheel left on its first item tells no listener, so the
        // hour and minute are set here too
        hour = expiryDateTime.substring(11,13);
        // indexOf matches the two-character hour string from expiryDateTime against
        // AppPaths.HOURS; a string not in the array yields -1.
        hourWheel.setCurrentItem(Arrays.asList(AppPaths.HOURS).indexOf(hour));
        // substring(14) takes everything after "HH:", and the wheel lands on it only when that
        // text is exactly one of the AppPaths.MINUTES entries.
        minute = expiryDateTime.substring(14);
        minutesWheel.setCurrentItem(Arrays.asList(AppPaths.MINUTES).indexOf(minute));
    }

    // 初始化控件
    private void initViews() {

        mTvTopviewTitle.setText(getString(R.string.add_channel));

        // 初始化频道类型
        channelTypes = new ArrayList<>();
        channelTypes.add(getString(R.string.temporary_channel));
        channelTypes.add(getString(R.string.system_channel));

        // 初始化成员列表
        memberList = new ArrayList<>();
        selectedMembers = new ArrayList<>();
        // The adapter is built on the memberList reference, so later changes to memberList are
        // shown after updateListView or notifyDataSetChanged.
        memberAdapter = new TTMemberListAdapter(this, memberList);
        mLvMemberList.setAdapter(memberAdapter);

        // 点击成员,弹出信息框
        mLvMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored while any dialog held in popupWindow is still showing.
                if ((popupWindow == null || !popupWindow.isShowing())) {
                    makeWindowDark();
                    // The memberList position is handed on so the remove and role dialogs can
                    // index both lists with it.
                    showMemberPopup(memberList.get(position), position);
                }
            }
        });

        // 点击主界面空白时
        mLlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the root layout focusable and requesting focus takes focus off the
                // channel-name field before the keyboard is hidden; returning false lets the touch
                // continue to child views.
                mLlMain.setFocusable(true);
                mLlMain.setFocusableInTouchMode(true);
                mLlMain.requestFocus();
                hideSoftInput(mEtChannelName.getWindowToken());
                return false;
            }
        });

    }

    /**
     * Handles the addTTChannel reply. The loading dialog is closed in every outcome; only
     * returncode "0" shows the success toast and closes the screen, any other code toasts failure,
     * and an empty or unparseable reply produces no toast.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.printJson(logTag, result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.optString("returncode");
                    if ("0".equals(returnCode)) {
                        showShortToast(getString(R.string.create_success));
                        finish();
                    } else if ("014".equals(returnCode)) {
                        showShortToast(getString(R.string.create_fail));
                    } else {
                        showShortToast(getString(R.string.create_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }
    };

    // 获取成员列表
    private void loadMembers() {
        createLoadingDialog(this, getString(R.string.dialog_toast));
        // Passes this activity as the callback, so the reply arrives in the onComplete override
        // below.
        ShopApi.getInstatnce().getTTPersonals(this, "", "1", this);
    }

    // 点击成员后显示弹窗
    private void showMemberPopup(final TTPersonalEntity.DataEntity member, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.pop_tt_member_info, null);
        ImageView headImg = (ImageView) layout.findViewById(R.id.iv_head_img);
        ImageView powerImg = (ImageView) layout.findViewById(R.id.iv_identify);
        ImageView powerImgTag = (ImageView) layout.findViewById(R.id.iv_identify_tag);
        ImageView closeImg = (ImageView) layout.findViewById(R.id.iv_close);
        TextView nameTv = (TextView) layout.findViewById(R.id.tv_name);
        TextView personalInfoTv = (TextView) layout.findViewById(R.id.tv_department);
        TextView specialtyTv = (TextView) layout.findViewById(R.id.tv_specialty);
        TextView setMemberTv = (TextView) layout.findViewById(R.id.tv_set_member);
        LinearLayout setMemberLl = (LinearLayout) layout.findViewById(R.id.ll_set_member);
        TextView deleteTv = (TextView) layout.findViewById(R.id.tv_delete);

        // 填数据
        nameTv.setText(member.getName());
        personalInfoTv.setText(member.getDepartment_name() + " | " + member.getDuty_name());
        // An empty head_pic falls back to a gender icon: gender "1" gets tt_boy, anything else
        // tt_girl.
        if (!member.getHead_pic().equals("")) {
            BXTImageLoader.setImageView(member.getHead_pic(), headImg);
        } else {
            headImg.setBackgroundResource(member.getGender()
                    .equals("1") ? R.mipmap.tt_boy : R.mipmap.tt_girl);
        }

        // Power type "1" hides both the role and remove actions, so that member cannot be changed
        // or removed here; "2" offers demotion and any other value offers promotion.
        if ("1".equals(member.getPower_type())) {
            // 超级管理员
            powerImg.setVisibility(View.VISIBLE);
            powerImg.setImageResource(R.mipmap.tt_superuser_big);
            powerImgTag.setVisibility(View.VISIBLE);
            powerImgTag.setImageResource(R.mipmap.tt_superuser_tag);
            setMemberLl.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        } else if ("2".equals(member.getPower_type())) {
            // 管理员
            powerImg.setVisibility(View.VISIBLE);
            powerImg.setImageResource(R.mipmap.tt_admin_big);
            powerImgTag.setVisibility(View.VISIBLE);
            powerImgTag.setImageResource(R.mipmap.tt_admin_tag);
            setMemberTv.setText("设为组员");
        } else {
            // 组员
            setMemberTv.setText("设为管理员");
        }


        // Focusable full-screen popup; the transparent background drawable together with
        // setOutsideTouchable lets a touch outside the content dismiss it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);

        // 关闭popupWindow后，设置背景恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);

        // 关闭按钮
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 移出该群（删除成员）
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs the listener that lightens the window, so the check passes and the
                // follow-up dialog is shown and the window is dimmed again.
                popupWindow.dismiss();
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showRemoveMemberDialog(member.getName(), position);
                    makeWindowDark();
                }
            }
        });
        // 升为管理/组员
        setMemberLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showSetPowerDialog(member.getName(), member.getPower_type(), position);
                    makeWindowDark();
                }

            }
        });

    }

    // 显示“移除该群”确认框
    private void showRemoveMemberDialog(String name, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.pop_tt_tips, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        TextView textTv = (TextView) layout.findViewById(R.id.tv_text);
        TextView confirmTv = (TextView) layout.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) layout.findViewById(R.id.tv_cancel);
        title.setText("移出该群");
        textTv.setText("将" + name + "移出该群？");

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Both lists must shrink together to keep memberOffset valid; with offset 5,
                // position 7 removes selectedMembers index 2.
                memberList.remove(position);
                selectedMembers.remove(position- memberOffset);
                memberAdapter.updateListView(memberList);
            }
        });
    }

    // 确认设置组员权限
    private void showSetPowerDialog(String name, final String powerType, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.pop_tt_tips, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        TextView textTv = (TextView) layout.findViewById(R.id.tv_text);
        TextView confirmTv = (TextView) layout.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) layout.findViewById(R.id.tv_cancel);
        // The label names the target role: an admin ("2") would become a member, anyone else an
        // admin.
        String power = "2".equals(powerType) ? "组员" : "管理员";
        title.setText("组员权限");
        textTv.setText("将" + name + "设为" + power + "？");

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if ("2".equals(powerType)) {
                    // Demoting the last admin is refused, which keeps adminCount at 1 or more once
                    // an admin exists; submit also refuses a count of 0.
                    if (adminCount == 1) {
                        showShortToast("不能降为组员");
                    } else {
                        // Power "0" marks a member and "2" an admin; the entry is updated in both
                        // lists so that submit, which reads selectedMembers, sees the new role.
                        memberList.get(position).setPower_type("0");
                        selectedMembers.get(position- memberOffset).setPower_type("0");
                        adminCount--;
                        mTvAdminCount.setText("" + adminCount);
                    }
                } else {
                    memberList.get(position).setPower_type("2");
                    selectedMembers.get(position- memberOffset).setPower_type("2");
                    adminCount++;
                    mTvAdminCount.setText("" + adminCount);
                    // Blue marks a count of at least one, matching getMemberList, which uses red
                    // only for zero.
                    mTvAdminCount.setTextColor(getResources().getColor(R.color.blue_text));
                }

                memberAdapter.updateListView(memberList);
            }
        });
    }


    /**
     * Supplies the channel-type names for the list in EventTypePopup, with each row's id equal to
     * its position.
     */
    private class EventTypeAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public EventTypeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return channelTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return channelTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // The text is filled only when a new row is inflated.
                view = inflater.inflate(R.layout.item_event_type, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_event);
                textView.setText(channelTypes.get(i));
            }
            return view;
        }
    }

    /**
     * Shows itself from its constructor, so callers only construct it; it dismisses itself on a
     * pick or on cancel.
     */
    public class EventTypePopup extends PopupWindow {

        public EventTypePopup(final Context context, View parent) {
            View view = View.inflate(context, R.layout.select_event_pupwindow, null);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            view.startAnimation(animation);

            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(false);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            ListView lv = (ListView) view.findViewById(R.id.lv_event_type);
            TextView cancelTv = (TextView) view.findViewById(R.id.tv_event_cancel);

            lv.setAdapter(new EventTypeAdapter(context));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        // Temporary: shows the expiry row and defaults the expiry to two hours
                        // from now. expiryText swaps the space at index 10 for "-", turning
                        // "yyyy/MM/dd HH:mm" into "yyyy/MM/dd-HH:mm".
                        channelType = "0";
                        mTvChannelAttribute.setText(getString(R.string.temporary_channel));
                        mLlExpiryDate.setVisibility(View.VISIBLE);
                        mVView1.setVisibility(View.VISIBLE);
                        // This moment becomes the baseline against which the expiry picker checks
                        // later choices.
                        nowSeconds = System.currentTimeMillis() / 1000;
                        expiryDateTime = DateUtils.long2StringHHmm3(nowSeconds + expirySeconds);
                        expiryText = expiryDateTime.substring(0, 10) + "-" + expiryDateTime.substring(11);
                        // The timestamp is computed from a second clock read, so it can differ
                        // slightly from nowSeconds + expirySeconds.
                        expiryTimestamp = String.valueOf(System.currentTimeMillis() / 1000 + expirySeconds);
                        mTvYmd.setText(expiryText);
                    } else {
                        channelType = "1";
                        mTvChannelAttribute.setText(getString(R.string.system_channel));
                        mLlExpiryDate.setVisibility(View.GONE);
                        mVView1.setVisibility(View.GONE);
                        // System channels send "0", the initial value, as the expiry.
                        expiryTimestamp = "0";
                    }
                    dismiss();
                }
            });

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    private void showExpiryPicker() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.pop_tt_item, null);
        TextView confirmTv = (TextView) layout.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) layout.findViewById(R.id.tv_cancel_time);

        // Unlike the other dialogs, this one is only as tall as its content and sits at the bottom
        // of the screen.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // initWheelPickers parses expiryDateTime, which is assigned only in EventTypePopup's
        // temporary branch.
        initWheelPickers(layout);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel indexes are turned back into values with the same offsets used in
                // initWheelPickers: year index + 2000, month and day index + 1.
                int y = yearWheel.getCurrentItem() + 2000;
                int m = monthWheel.getCurrentItem() + 1;
                int d = dayWheel.getCurrentItem() + 1;
                // If parsing fails, time stays 0 and the check below rejects the choice.
                long time = 0;
                try {
                    time = Long.valueOf(DateUtils.ymdhm2Timestamp2(y + "-" + m + "-" + d
                            + " " + hour + ":" + minute));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The choice must be at least 7140 seconds after nowSeconds. For example,
                // nowSeconds + 7200 passes and nowSeconds + 7080 is rejected; the 60-second slack
                // allows the default time, whose seconds are lost to minute precision.
                if (time - nowSeconds < expirySeconds - 60) {
                    showShortToast("请选择正确的日期");
                } else {
                    // Recomputes both the displayed text and the timestamp from the same y/m/d and
                    // the current hour and minute strings.
                    setExpiryTime(y, m, d);
                    mTvYmd.setText(expiryText);
                    LogUtils.d("time>>>>>>>>>", expiryText + "**************" + expiryTimestamp);
                    popupWindow.dismiss();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    // 更新日
    private void updateDayWheel() {
        // A new adapter spanning 1 to maxDays replaces the old one on every call; for example,
        // month 2 in a leap year gives 1–29.
        int maxDays = DateUtils.getDaysInMonth(year, month);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, maxDays, "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setTextColor(R.color.black);
        dayAdapter.setTextSize(20);
        dayWheel.setCyclic(true);
    }

    /**
     * EventBus subscriber for a posted List of DataEntity; it runs for any such post while this
     * activity is registered between onCreate and onDestroy.
     */
    @Subscribe
    public void getMemberList(List<TTPersonalEntity.DataEntity> dataEntityList) {

        if (listMode == 1) {
            // Adding leaves adminCount and its label unchanged.
            selectedMembers.addAll(dataEntityList);
            memberList.addAll(dataEntityList);
        } else {
            adminCount = 0;
            // Drops the previous selection from memberList, which leaves the first memberOffset
            // entries from onComplete in place, then appends the new selection so the two lists
            // stay aligned.
            memberList.removeAll(selectedMembers);
            selectedMembers.clear();
            selectedMembers.addAll(dataEntityList);
            memberList.addAll(dataEntityList);
            // The admin count is rebuilt from scratch by counting power type "2" in the new
            // selection.
            for (int i = 0; i < dataEntityList.size(); i++) {
                if ("2".equals(dataEntityList.get(i).getPower_type())) {
                    adminCount++;
                }
            }
            if (adminCount > 0) {
                mTvAdminCount.setText("" + adminCount);
                mTvAdminCount.setTextColor(getResources().getColor(R.color.blue_text));
            } else {
                mTvAdminCount.setText("0");
                mTvAdminCount.setTextColor(getResources().getColor(R.color.red));
            }
        }

        memberAdapter.updateListView(memberList);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            TTPersonalEntity entity = new Gson().fromJson(result, TTPersonalEntity.class);
            // These entries go only into memberList and become its first memberOffset items,
            // provided they arrive before any selection is appended.
            memberOffset = entity.getData().size();
            memberList.addAll(entity.getData());
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_channel);
        // Registering before the screen can open the personnel list means posts made in return
        // reach getMemberList.
        EventBus.getDefault().register(this);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops posts from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_channel_attribute, R.id.tv_ymd, R.id.tv_add_member, R.id.tv_delete_member, R.id.tv_submit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_channel_attribute:
                hideSoftInput(mEtChannelName.getWindowToken());
                new EventTypePopup(AddNewChannelActivity.this, mLlMain);
                break;

            case R.id.tv_ymd:
                hideSoftInput(mEtChannelName.getWindowToken());
                // An open dialog held in popupWindow blocks the picker, so two dialogs never share
                // the field at once.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                makeWindowDark();
                showExpiryPicker();
                break;

            case R.id.tv_add_member:
                listMode = 1;
                intent = new Intent(AddNewChannelActivity.this, PersonnelListActivity.class);
                // The current selection is passed along; add mode sends no "deleteOrAdd" extra,
                // whereas delete mode sends 2.
                intent.putExtra("from", 1);
                intent.putParcelableArrayListExtra("selectedArray", selectedMembers);
                startActivity(intent);
                break;

            case R.id.tv_delete_member:
                listMode = 2;
                // Delete mode needs an existing selection to trim.
                if (selectedMembers.size() > 0) {
                    intent = new Intent(AddNewChannelActivity.this, PersonnelListActivity.class);
                    intent.putExtra("from", 1);
                    intent.putParcelableArrayListExtra("selectedArray", selectedMembers);
                    intent.putExtra("deleteOrAdd", listMode);
                    startActivity(intent);
                } else {
                    showShortToast("您还未选择组员");
                }
                break;

            case R.id.tv_submit:
                // ClickUtils guards against sending the same channel twice from a quick double
                // tap.
                if (!ClickUtils.isDoubleClick()) {
                    channelName = mEtChannelName.getText().toString().trim();
                    if (channelName == null || "".equals(channelName)) {
                        showShortToast("频道名称不能为空");
                    } else if (adminCount == 0) {
                        showShortToast("需要指定至少一名管理员");
                    } else {
                        Gson gson = new Gson();
                        // This local list hides the memberList field. Power "0" is sent as "0" and
                        // every other power type, including admin "2", is sent as "1", alongside
                        // each member's id.
                        List<TTMemberEntity> memberList = new ArrayList<>();
                        for (int i = 0; i < selectedMembers.size(); i++) {
                            String power = selectedMembers.get(i).getPower_type();
                            if ("0".equals(power)) {
                                memberList.add(new TTMemberEntity("0", selectedMembers.get(i).getId()));
                            } else {
                                memberList.add(new TTMemberEntity("1", selectedMembers.get(i).getId()));
                            }
                        }
                        createLoadingDialog(AddNewChannelActivity.this, getString(R.string.dialog_toast));
                        // The reply is delivered to submitCallback, not to the activity's own
                        // onComplete, so it does not touch the member list.
                        ShopApi.getInstatnce().addTTChannel(this, channelType, channelName,
                                gson.toJson(memberList), expiryTimestamp, submitCallback);
                    }
                }
                break;

        }
    }
}
