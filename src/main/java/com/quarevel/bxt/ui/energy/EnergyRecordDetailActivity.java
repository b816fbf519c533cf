/*
 * Shows one meter's record screen: a header filled from the server, a content area that switches
 * between a record list page and a statistics page, and buttons that open the calculation and
 * add-record screens or toggle the meter's favourite mark. onCreate reads the meter id and the
 * numeric energy type from the launching intent, finds the views, tints the screen by type,
 * attaches or reuses the pages, wires the clicks and then starts the month-list request. The reply
 * comes back to onComplete, which fills the header, decides whether the bottom bar is shown and
 * sets the favourite and type icons. The meter id and energy type are passed to every child page
 * and screen; isStatisticShown, isExpanded and isCollected each mirror what is currently visible.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyRecordMonthEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.utils.UiUtils;

/**
 * 消耗记录详情
 */
public class EnergyRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlEnergyMain;
    private TextView tvWatch, tvWatchNum, tvBl, tvInstallPosition, tvServerPosition, tvRangeIntroductions, tvQuit, serverPositionLabel, rangeIntroductionsLabel;
    private RelativeLayout rlTop, rlDetail,rlBottom;
    private ImageView ivArrowExpend, ivPicType, ivCollect;
    /**
     * Numeric energy type from the "type" extra, 0 when absent; values 1 to 4 pick the
     * electricity, water, gas and heat colours, and it is forwarded unchanged to both pages and to
     * the calculation and add-record screens.
     */
    private int energyType;
    private TextView btnToggleList;
    private TextView btnCalculate;
    private boolean isExpanded = false; // 默认折叠
    private EnergyRecordListFragment listFragment; // 列表页面
    private EnergyRecordStatisticFragment statisticFragment; // 统计页面
    /**
     * True while the statistics page is the visible page in fl_content; it is not saved across
     * recreation but rebuilt in initViews from the restored fragment's hidden state.
     */
    private boolean isStatisticShown;
    /**
     * Overwritten in initViews with the "id" extra before any request or page uses it.
     */
    private String meterId = "";
    /**
     * Mirrors the favourite state: seeded from is_collect in onComplete and flipped by
     * collectCallback on each non-empty reply.
     */
    private Boolean isCollected = false;
    /**
     * Permission codes read from shared preferences, "" when none are stored; onComplete checks
     * them before showing the bottom bar.
     */
    private String permissionKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_detail);
        // initViews must run first: it sets meterId and finds the views that bindClickListeners
        // and loadRecordList rely on.
        initViews();
        bindClickListeners();
        // The reply is delivered to this activity's onComplete, which hides the loading dialog
        // that loadRecordList shows.
        loadRecordList();
    }

    // 加载消耗记录数据
    private void loadRecordList() {
        // 显示加载框
        createLoadingDialog(this, getString(R.string.load_ing));
        // 发起请求
        ShopApi.getInstatnce().getEnergyRecordMonthList(this, fendianUserId, meterId, "", this);
    }

    private void bindClickListeners() {
        btnToggleList.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        tvQuit.setOnClickListener(this);
        ivPicType.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the click listener set just above still
        // receives the tap.
        ivPicType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void initViews() {
        meterId = getIntent().getStringExtra("id");
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        TextView tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        tvTitle.setText(getString(R.string.energy_record));
        RelativeLayout top = (RelativeLayout) findViewById(R.id.top);
        // This default colour stays only when energyType matches none of the branches below, for
        // example 0 when the extra is missing.
        top.setBackgroundColor(getResources().getColor(R.color.energy_record_bg));
        btnToggleList = (TextView) findViewById(R.id.tv_right_text);
        btnToggleList.setVisibility(View.VISIBLE);
        btnToggleList.setBackgroundResource(R.mipmap.bar_list);
        btnCalculate = (TextView) findViewById(R.id.tv_right_text1);
        btnCalculate.setVisibility(View.VISIBLE);
        btnCalculate.setBackgroundResource(R.drawable.calculate_selector);
        btnCalculate.setTextSize(16);
        rlEnergyMain = (RelativeLayout) findViewById(R.id.rl_energy_main);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        tvWatchNum = (TextView) findViewById(R.id.tv_watch_num);
        tvBl = (TextView) findViewById(R.id.tv_bl);
        tvInstallPosition = (TextView) findViewById(R.id.tv_install_position);
        tvServerPosition = (TextView) findViewById(R.id.tv_server_position);
        tvRangeIntroductions = (TextView) findViewById(R.id.tv_range_Introductions);
        tvQuit = (TextView) findViewById(R.id.tv_quit);
        serverPositionLabel = (TextView) findViewById(R.id.server_position);
        rangeIntroductionsLabel = (TextView) findViewById(R.id.range_Introductions);
        ivArrowExpend = (ImageView) findViewById(R.id.arrow_expend);
        ivPicType = (ImageView) findViewById(R.id.iv_pic_type);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);

        energyType = getIntent().getIntExtra("type", 0);
        if (1 == energyType) {
            rlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            top.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.electricity_bg);
        } else if (2 == energyType) {
            rlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            top.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.water_bg);
        } else if (3 == energyType) {
            rlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            top.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.gas_bg);
        } else if (4 == energyType) {
            rlEnergyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            top.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.heat_bg);
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the pages, so they are reused.
        listFragment = (EnergyRecordListFragment) fm.findFragmentByTag("list");
        statisticFragment = (EnergyRecordStatisticFragment) fm.findFragmentByTag("statistic");
        // The list page is created and added only when no page was restored, so a fresh screen
        // always starts on the list; its arguments use the key "meterId", while the statistics
        // page receives the same id under "id".
        if (listFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            Bundle args = new Bundle();
            args.putString("meterId",meterId);
            args.putInt("type", energyType);
            listFragment = EnergyRecordListFragment.newInstance(this, args);
            transaction.add(R.id.fl_content, listFragment, "list");
            transaction.commit();
        } else if (statisticFragment != null && !statisticFragment.isHidden()) {
            isStatisticShown = true;
            btnToggleList.setBackgroundResource(R.mipmap.list_bar);
        }
    }

    /**
     * Handles every registered click; the toggle case edits one transaction that hides the current
     * page and adds or shows the other, then flips the flag and commits.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_right_text: // 切换 列表页面 与 统计页面
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();

                // isStatisticShown is false while the list is on screen, so the first tap goes to
                // the else branch and brings up statistics.
                if (isStatisticShown) { // 显示列表界面
                    // Built lazily with the same arguments as in initViews, in case no list page
                    // exists yet.
                    if (listFragment == null) {
                        Bundle args = new Bundle();
                        args.putString("meterId",meterId);
                        args.putInt("type", energyType);
                        listFragment = EnergyRecordListFragment.newInstance(this, args);
                    }
                    // isAdded separates a page that was only constructed from one already held by
                    // the manager, because adding an already added fragment throws.
                    if (!listFragment.isAdded()) {
                        // statisticFragment is never null here, because isStatisticShown only
                        // becomes true once statisticFragment exists.
                        transaction.hide(statisticFragment)
                                .add(R.id.fl_content, listFragment, "list");
                    } else {
                        transaction.hide(statisticFragment)
                                .show(listFragment);
                    }
                    // The bar_list icon marks that the list is on screen; list_bar marks
                    // statistics.
                    btnToggleList.setBackgroundResource(R.mipmap.bar_list);
                } else { // 显示统计界面
                    // Created on the first switch to statistics; later switches find it already
                    // added and only show it again.
                    if (statisticFragment == null) {
                        Bundle args = new Bundle();
                        args.putString("id",meterId);
                        args.putInt("type", energyType);
                        // The unlock flag from the launching intent is passed through, defaulting
                        // to false.
                        args.putBoolean("isUnlock", getIntent().getBooleanExtra("isUnlock", false));
                        statisticFragment = EnergyRecordStatisticFragment.newInstance(this, args);
                    }
                    if (!statisticFragment.isAdded()) {
                        // listFragment is never null here, because initViews always creates it in
                        // fl_content or reuses the restored one.
                        transaction.hide(listFragment)
                                .add(R.id.fl_content, statisticFragment, "statistic");
                    } else {
                        transaction.hide(listFragment)
                                .show(statisticFragment);
                    }
                    btnToggleList.setBackgroundResource(R.mipmap.list_bar);
                }

                // Flipped after both branches so the next tap takes the other one; for example,
                // tap one finds false, adds statistics and sets true, and tap two finds true,
                // shows the list and sets false.
                isStatisticShown = !isStatisticShown;
                transaction.commit();
                break;

            case R.id.tv_right_text1: // 能耗计算
                // Hands the same meter id and energy type to the calculation screen under "id" and
                // "type".
                intent = new Intent(this, EnergyCalculateActivity.class);
                intent.putExtra("id", meterId);
                intent.putExtra("type", energyType);
                startActivity(intent);
                break;

            case R.id.rl_top:
                // Starts collapsed: the first tap shows rlDetail and lets the meter name and
                // number wrap, and the next tap hides the detail and returns them to one line.
                if (!isExpanded) { // 展开详情
                    ivArrowExpend.setImageResource(R.mipmap.arrow_expend);
                    tvWatch.setSingleLine(false);
                    tvWatchNum.setSingleLine(false);
                    rlDetail.setVisibility(View.VISIBLE);
                } else { // 折叠详情
                    ivArrowExpend.setImageResource(R.mipmap.arrow_close);
                    tvWatch.setSingleLine(true);
                    tvWatchNum.setSingleLine(true);
                    rlDetail.setVisibility(View.GONE);
                }
                isExpanded = !isExpanded;
                break;

            case R.id.tv_quit: // 新增记录
                // The add-record screen takes the id under "meterId", unlike the calculation
                // screen's "id", together with the type and the unlock flag.
                intent = new Intent(this, AddNewEnergyRecordActivity.class);
                intent.putExtra("meterId", meterId);
                intent.putExtra("type", energyType);
                intent.putExtra("isUnlock",getIntent().getBooleanExtra("isUnlock",false));
                startActivity(intent);
                break;

            case R.id.iv_pic_type: // 图标收藏
                // The same request is sent whether or not the meter is currently marked; its
                // result goes to collectCallback rather than to onComplete.
                ShopApi.getInstatnce().AddCollect(this, fendianUserId, meterId, "", collectCallback);
                break;
        }
    }

    /**
     * Handles the favourite request apart from the screen's own load callback, so the two replies
     * never reach the same handler.
     */
    private ResponseCallback collectCallback = new ResponseCallback() {
        @Override
        public void onComplete(String o) {
            LogUtils.d(logTag, o);
            // Any non-empty reply flips isCollected and swaps the icon; the body is only logged,
            // not parsed. Example: after is_collect "0", a reply sets true and shows the
            // already_collect icon and the 收藏成功 toast.
            if (!TextUtils.isEmpty(o)) {
                if (!isCollected) {
                    isCollected = true;
                    UiUtils.createShortToast(EnergyRecordDetailActivity.this, "收藏成功");
                    ivCollect.setImageResource(R.mipmap.already_collect);
                } else {
                    isCollected = false;
                    UiUtils.createShortToast(EnergyRecordDetailActivity.this, "取消收藏");
                    ivCollect.setImageResource(R.mipmap.no_collect);
                }
            }
        }

        // The failure callbacks only log, so isCollected and the icon keep their previous values.
        @Override
        public void onFailure(String msg) {
            LogUtils.d(logTag, "onFailure");
        }

        @Override
        public void onError(NetResultEntity data) {
            LogUtils.d(logTag, "onError");
        }

        @Override
        public void onException() {
            LogUtils.d(logTag, "onException");
        }
    };

    // 加载消耗记录详情数据成功
    @Override
    public void onComplete(String o) {
        // 隐藏加载框
        finishDialog();
        // An empty reply leaves the header as laid out; otherwise Gson parses the JSON into the
        // month-list entity.
        if (!TextUtils.isEmpty(o)) {
            Gson gson = new Gson();
            EnergyRecordMonthEntity resultEntity = gson.fromJson(o, EnergyRecordMonthEntity.class);
            // Only the first data entry fills the header; an empty list leaves every view
            // unchanged.
            if (resultEntity.getData().size() > 0) {
                EnergyRecordMonthEntity.DataEntityX dataEntityX = resultEntity.getData().get(0);
                tvWatch.setText(dataEntityX.getMeter_name());
                tvWatchNum.setText(dataEntityX.getCode_number());
                tvBl.setText(dataEntityX.getRate());
                tvInstallPosition.setText(dataEntityX.getPlace_name());
                tvServerPosition.setText(dataEntityX.getServer_area());
                tvRangeIntroductions.setText(dataEntityX.getDesc());

                // Label and value are hidden together so an empty server area leaves no label
                // without a value; the description below follows the same rule.
                if (dataEntityX.getServer_area().equals("")){
                    serverPositionLabel.setVisibility(View.GONE);
                    tvServerPosition.setVisibility(View.GONE);
                }

                if (dataEntityX.getDesc().equals("")){
                    rangeIntroductionsLabel.setVisibility(View.GONE);
                    tvRangeIntroductions.setVisibility(View.GONE);
                }

                // The bottom bar appears only when check_type is "1" and the stored permission
                // keys contain the code "80604"; if either check fails, the bar is hidden.
                if("1".equals(dataEntityX.getCheck_type()) && (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "80604"))){
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.GONE);
                }

                // Values other than "0" and "1" leave both isCollected and the icon as they were.
                if (dataEntityX.getIs_collect().equals("0")) {
                    isCollected = false;
                    ivCollect.setImageResource(R.mipmap.no_collect);
                } else if (dataEntityX.getIs_collect().equals("1")) {
                    isCollected = true;
                    ivCollect.setImageResource(R.mipmap.already_collect);
                }

                // 按能源类型与计价方式显示图标
                if (dataEntityX.getEnergy_type().equals("1")) {
                    // The icon is chosen from energy_type in the reply, not from the intent's
                    // energyType. check_price_type 1 to 3 pick the shoudong icons and 4 to 6 the
                    // zidong icons, each in danyi, fenggu, jieti order. Any other energy or price
                    // type leaves the icon unchanged. Example: energy_type "2" with
                    // check_price_type "5" gives water_zidong_fenggu.
                    if (dataEntityX.getCheck_price_type().equals("1")) {
                        ivPicType.setImageResource(R.mipmap.electricity_shoudong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("2")) {
                        ivPicType.setImageResource(R.mipmap.electricity_shoudong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("3")) {
                        ivPicType.setImageResource(R.mipmap.electricity_shoudong_jieti);
                    } else if (dataEntityX.getCheck_price_type().equals("4")) {
                        ivPicType.setImageResource(R.mipmap.electricity_zidong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("5")) {
                        ivPicType.setImageResource(R.mipmap.electricity_zidong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("6")) {
                        ivPicType.setImageResource(R.mipmap.electricity_zidong_jieti);
                    }
                } else if (dataEntityX.getEnergy_type().equals("2")) {
                    if (dataEntityX.getCheck_price_type().equals("1")) {
                        ivPicType.setImageResource(R.mipmap.water_shoudong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("2")) {
                        ivPicType.setImageResource(R.mipmap.water_shoudong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("3")) {
                        ivPicType.setImageResource(R.mipmap.water_shoudong_jieti);
                    } else if (dataEntityX.getCheck_price_type().equals("4")) {
                        ivPicType.setImageResource(R.mipmap.water_zidong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("5")) {
                        ivPicType.setImageResource(R.mipmap.water_zidong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("6")) {
                        ivPicType.setImageResource(R.mipmap.water_zidong_jieti);
                    }
                } else if (dataEntityX.getEnergy_type().equals("3")) {
                    if (dataEntityX.getCheck_price_type().equals("1")) {
                        ivPicType.setImageResource(R.mipmap.gas_shoudong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("2")) {
                        ivPicType.setImageResource(R.mipmap.gas_shoudong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("3")) {
                        ivPicType.setImageResource(R.mipmap.gas_shoudong_jieti);
                    } else if (dataEntityX.getCheck_price_type().equals("4")) {
                        ivPicType.setImageResource(R.mipmap.gas_zidong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("5")) {
                        ivPicType.setImageResource(R.mipmap.gas_zidong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("6")) {
                        ivPicType.setImageResource(R.mipmap.gas_zidong_jieti);
                    }
                } else if (dataEntityX.getEnergy_type().equals("4")) {
                    if (dataEntityX.getCheck_price_type().equals("1")) {
                        ivPicType.setImageResource(R.mipmap.heat_shoudong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("2")) {
                        ivPicType.setImageResource(R.mipmap.heat_shoudong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("3")) {
                        ivPicType.setImageResource(R.mipmap.heat_shoudong_jieti);
                    } else if (dataEntityX.getCheck_price_type().equals("4")) {
                        ivPicType.setImageResource(R.mipmap.heat_zidong_danyi);
                    } else if (dataEntityX.getCheck_price_type().equals("5")) {
                        ivPicType.setImageResource(R.mipmap.heat_zidong_fenggu);
                    } else if (dataEntityX.getCheck_price_type().equals("6")) {
                        ivPicType.setImageResource(R.mipmap.heat_zidong_jieti);
                    }
                }
            }
        }
    }
}
