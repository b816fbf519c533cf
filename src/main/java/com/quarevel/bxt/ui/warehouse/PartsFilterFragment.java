/*
 * Builds the warehouse parts filter inside the activity's drawer and posts the chosen criteria as
 * a PartsFilterBean on the default EventBus. initViews restores the class id and name, the
 * "isHave" flag and the stock filter index from the arguments, styles the three stock radio
 * buttons and prepares a PartsFilterClassFragment. onClick then opens date pickers, toggles the
 * wipe-off button, shows the class list, resets or submits. The class list reports back in two
 * ways: through update, which hides or removes it, and through a PatrolFilterBeanTwo event that
 * filter consumes to set the class. The fragment stays registered on EventBus from onCreateView
 * until onDestroy.
 */
package com.quarevel.bxt.ui.warehouse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.PartsFilterBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.WheelDatePicker;
import com.quarevel.bxt.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 仓库筛选页面
 */

public class PartsFilterFragment extends BaseFragment implements PartsFilterClassFragment.ClassSelectCallback {
    ImageView mIvBack;
    Button mBtnConfirm;
    Button mBtnReset;
    LinearLayout mLlMain;
    RadioGroup mRgPartsGroup;
    TextView mTvStartTime;
    TextView mTvEndTime;
    EditText mEtUnitPriceStart;
    EditText mEtUnitPriceEnd;
    EditText mEtTotalPriceStart;
    EditText mEtTotalPriceEnd;
    EditText mEtStockStart;
    EditText mEtStockEnd;
    ImageButton mIbWipeOff;
    TextView mAllClass;

    /**
     * Index into radioButtons, in the order initViews adds them: 0 for all, 1 for less, 2 for
     * more. submitFilter posts it as is.
     */
    private int filterType; // 默认为全部
    private PopupWindow popupWindow;
    private List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Holds the display text of the last date confirmed in a picker. startTimeValue and
     * endTimeValue keep the picker's getCurrentDate form, which submitFilter converts.
     */
    private String pickedDate = "";
    private String className = "";
    private String classId = "";
    private String startTimeValue = "";
    private String endTimeValue = "";
    /**
     * submitFilter sets this to "1" or leaves it empty, based on the wipe-off button's selected
     * state; the argument value only seeds that state.
     */
    private String haveFlag = "";

    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    /**
     * Created once per initViews call and then reused. Hiding it keeps its loaded list, while
     * removing it makes the next showClassFragment add it and load the list again.
     */
    PartsFilterClassFragment classFragment;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parts_filter, null);
        ButterKnife.bind(this, view);

        // onCreateView can run again for the same instance while onDestroy unregisters only once.
        // Registering an already registered subscriber makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        bindRadioGroupListener();

        return view;
    }

    private void initViews(View view) {
        // An "isHave" value of "1" preselects the wipe-off button; any other value, including a
        // missing key, leaves it unselected.
        haveFlag = getArguments().getString("isHave");
        className = getArguments().getString("partsClassName");
        classId = getArguments().getString("partsClassId");
        // getInt gives 0 when the key is missing; a value outside 0 to 2 makes radioButtons.get
        // below throw.
        filterType = getArguments().getInt("mFilterType");
        if("1".equals(haveFlag) ) {
            mIbWipeOff.setSelected(true);
        } else {
            mIbWipeOff.setSelected(false);
        }
        setAllClassText();

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);

        RadioButton allButton = (RadioButton) view.findViewById(R.id.rb_parts_all);
        RadioButton lessButton = (RadioButton) view.findViewById(R.id.rb_parts_less);
        RadioButton moreButton = (RadioButton) view.findViewById(R.id.rb_parts_more);
        radioButtons.clear();
        radioButtons.add(allButton);
        radioButtons.add(lessButton);
        radioButtons.add(moreButton);

        // The button is checked before bindRadioGroupListener installs the listener, so the loop
        // below applies the blue and gray styles itself.
        radioButtons.get(filterType).setChecked(true);
        for (RadioButton button : radioButtons) {
            if (button.isChecked()) {
                button.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                button.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            }
        }

        createClassFragment();
    }

    /**
     * 库存筛选单选组的切换监听
     */
    private void bindRadioGroupListener() {
        mRgPartsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matching the checked id against the list gives the index. For example, checking
                // rb_parts_more sets filterType to 2 and turns only that button blue.
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).getId() == checkedId) {
                        filterType = i;
                        radioButtons.get(i).setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                        radioButtons.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        radioButtons.get(i).setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                        radioButtons.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
                    }
                }
            }
        });
    }

    /**
     * 时间选择器弹窗
     *
     * @param timeType  1:start time, 2:end time;
     * @param timeTitle 标题
     */
    private void showTimePicker(final int timeType, String timeTitle) {
        WheelDatePicker wheelDatePicker;
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.pop_time_selector_in_parts, null);
        final TextView timeTypeTv = (TextView) content.findViewById(R.id.tv_time_type);
        timeTypeTv.setText(timeTitle);
        ImageView selectNoTv = (ImageView) content.findViewById(R.id.iv_select_no);
        ImageView selectOkTv = (ImageView) content.findViewById(R.id.iv_select_ok);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The transparent background together with setOutsideTouchable lets a touch outside the
        // popup dismiss it, which also runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        wheelDatePicker = new WheelDatePicker(getContext(), content);
        wheelDatePicker.setOnWheelViewScrollListener(new WheelDatePicker.ScrollResultListener() {
            @Override
            public void result(int year, int month, int day) {

            }
        });
        // Every dismissal, whether by the cancel icon, the OK icon or an outside touch, goes
        // through this listener. This pairs makeWindowLight with the makeWindowDark call made
        // before showTimePicker.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        final WheelDatePicker finalWheelDatePicker = wheelDatePicker;
        selectNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        selectOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedDate = finalWheelDatePicker
                        .getCurrentDateD();
                // When the picker gives an empty display date, today's date from
                // System.currentTimeMillis is shown instead, while the stored value still comes
                // from getCurrentDate.
                if (pickedDate.equals("")) {
                    pickedDate = DateUtils.getYMDTimeD(System.currentTimeMillis());
                }
                // A timeType of 1 fills the start field; any other value, in practice 2, fills the
                // end field.
                if (timeType == 1) {
                    // 开始时间
                    startTimeValue = finalWheelDatePicker
                            .getCurrentDate();
                    mTvStartTime.setText(pickedDate);
                } else {
                    endTimeValue = finalWheelDatePicker
                            .getCurrentDate();
                    mTvEndTime.setText(pickedDate);
                }
                popupWindow.dismiss();
            }
        });
        // mLlMain serves only as the anchor for the window; the popup sits at the bottom centre of
        // the screen.
        popupWindow.showAtLocation(mLlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.rl_time_start:
                makeWindowDark();
                showTimePicker(1, getString(R.string.start_time));
                break;
            case R.id.rl_time_end:
                makeWindowDark();
                showTimePicker(2, getString(R.string.end_time));
                break;
            case R.id.ib_wipe_off:
                // This only flips the selected state; haveFlag is computed from it at submit time.
                mIbWipeOff.setSelected(!mIbWipeOff.isSelected());
                break;
            case R.id.btn_confirm:
                submitFilter();
                break;
            case R.id.btn_reset:
                resetFilter();
                break;
            case R.id.rl_parts_class:
                showClassFragment();
                break;
        }
    }

    /**
     * 重置按钮的操作
     */
    private void resetFilter() {
        classId = "";
        filterType = 0;
        startTimeValue = "";
        endTimeValue = "";
        mAllClass.setText(getString(R.string.parts_all_class));
        // Checking the first button fires the group listener, which restyles all three buttons and
        // sets filterType to 0 again.
        radioButtons.get(0).setChecked(true);
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mEtUnitPriceStart.setText("");
        mEtUnitPriceEnd.setText("");
        mEtTotalPriceStart.setText("");
        mEtTotalPriceEnd.setText("");
        mEtStockStart.setText("");
        mEtStockEnd.setText("");
        mIbWipeOff.setSelected(false);
        // The class fragment is removed, so the next tap on the class row adds the same instance
        // back and reloads its list with the arguments it was created with.
        getActivity().getSupportFragmentManager().beginTransaction().remove(classFragment).commit();
    }

    /**
     * 确定按钮的操作
     */
    private void submitFilter() {
        String startTimeSt = "";
        String endTimeSt = "";
        // Both conversions share one try block, so a ParseException on the start value also leaves
        // endTimeSt empty.
        try {
            startTimeSt = DateUtils.ymd2Timestamp1(startTimeValue);
            endTimeSt = DateUtils.ymd2Timestamp1(endTimeValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        haveFlag = "";
        if (mIbWipeOff.isSelected()) {
            haveFlag = "1";
        }
        // Price and stock bounds are posted as trimmed text, possibly empty, with no numeric
        // checks; the drawer closes only after the post.
        EventBus.getDefault().post(new PartsFilterBean(classId, filterType, mEtUnitPriceStart.getText().toString().trim(),
                mEtUnitPriceEnd.getText().toString().trim(), mEtTotalPriceStart.getText().toString().trim(),
                mEtTotalPriceEnd.getText().toString().trim(), mEtStockStart.getText().toString().trim(),
                mEtStockEnd.getText().toString().trim(), startTimeSt, endTimeSt, haveFlag));
        drawerLayout.closeDrawer(drawerContent);
    }

    private void createClassFragment() {
        classFragment = new PartsFilterClassFragment();
        // No "flag" is put in the bundle, so the class fragment runs in callback mode and its
        // buttons call update on this fragment.
        Bundle bundle = new Bundle();
        bundle.putString("partsClassId", classId);
        bundle.putString("partsClassName", className);
        classFragment.setArguments(bundle);
        classFragment.setCallBack(this);
    }

    private void showClassFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);

        // The first tap adds the fragment into drawer_content; after a hide, it is shown again
        // with its loaded list and checks intact.
        if (!classFragment.isAdded()) {
            transaction.add(R.id.drawer_content, classFragment);
        } else {
            transaction.show(classFragment);
        }
        transaction.commit();
    }

    /**
     * Priority 1 delivers the event here before subscribers of default priority, and
     * cancelEventDelivery then stops it from reaching them.
     */
    @Subscribe(priority = 1)
    public void filter(PatrolFilterBeanTwo event) {
        EventBus.getDefault().cancelEventDelivery(event);

        // The event's department getters carry the class id and name chosen or cleared in the
        // class fragment.
        classId = event.getDepartmentId();
        className = event.getDepartmentName();
        setAllClassText();
    }

    public void setAllClassText() {
        // An empty or null name shows the all-classes label instead.
        if(TextUtils.isEmpty(className)) {
            mAllClass.setText(getString(R.string.parts_all_class));
        } else {
            mAllClass.setText(className);
        }
    }

    @Override
    public void update(int type) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // 1 (confirm) and 3 (back) hide the class fragment, 2 (cancel) removes it, and any other
        // value returns without committing.
        switch (type) {
            case 1:
                transaction.hide(classFragment);
                break;
            case 2:
                transaction.remove(classFragment);
                break;
            case 3:
                transaction.hide(classFragment);
                break;
            default:
                return;
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
