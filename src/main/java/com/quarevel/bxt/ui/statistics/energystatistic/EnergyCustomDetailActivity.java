/*
 * Shows the detail of one saved custom energy statistic. onCreate reads the "id" extra and calls
 * loadDetail, which shows a loading dialog and passes the activity itself as the request callback.
 * onComplete parses the reply with Gson into collectDetail and, on return code "0", stores the
 * unit, then fills the combined chart, the header fields and the per-item panel for the last list
 * entry. Tapping a bar later reuses collectDetail to show that entry. The collect icon sends a
 * toggle request whose reply, handled by collectCallback, flips isCollect and sets refreshNeeded,
 * which onBackPressed returns to the caller as "isRefresh".
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BarChartBean;
import com.quarevel.bxt.entity.CustomCollectDetail;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.CombineChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyCustomDetailActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    TextView mTvEnergyStatisticType;
    TextView mTvEnergyStatisticPeriod;
    TextView mTvEnergyStatisticEnergyType;
    TextView mTvEnergyStatisticExplain;
    ImageView mTvCollect;
    FrameLayout mFlDetail;
    ImageView mIvArrow;
    RelativeLayout mRlSelect;
    CombineChart mCombineChart;
    ImageView mIvDetailCollect;
    TextView mTvTitle;
    TextView mTvTime;
    TextView mTvTemperature;
    TextView mTvHumidity;
    TextView mTvTotalEnergy;
    TextView mTvChainRelativeRatioM;
    TextView mTvYearToYearM;
    LinearLayout mLlMain;
    /**
     * Pixel width read in onCreate; it is only used to size the popup at four fifths of the
     * screen.
     */
    private int screenWidth;
    /**
     * Starts false, so the first tap on rl_select hides the detail frame and shows the up arrow;
     * each tap then flips the state.
     */
    private boolean expanded;//下拉按钮扩展
    private PopupWindow popupWindow;
    private CustomCollectDetail collectDetail;
    /**
     * "0" means not collected; the server value set in showDataInfo is the starting state, and
     * collectCallback flips it after each successful request.
     */
    private String isCollect = "";//收藏或者取消
    /**
     * Set after any successful collect or cancel and never reset, so toggling twice still asks the
     * caller to refresh.
     */
    private boolean refreshNeeded;//返回时刷新列表
    /**
     * Assigned in onComplete before showChart and showItemDetail run, because the axis label and
     * the total-energy text both read it.
     */
    private String unit;// 单位
    private String customId;//自定义收藏id

    /**
     * Fills the lower panel from one list entry. Temperature and humidity keep "-" as is;
     * otherwise a suffix is added, so humidity "45" shows "45%". For both ratios, sign 1 picks the
     * up icon, 0 the flat icon and any other value the down icon.
     */
    private void showItemDetail(CustomCollectDetail.DataEntity.ListsEntity data) {
        mTvTime.setText(data.getDate());
        mTvTemperature.setText(data.getTemperature().equals("-") ? "-" : data.getTemperature() + getString(R.string.degree_centigrade));
        mTvHumidity.setText(data.getHumidity().equals("-") ? "-" : (data.getHumidity() + "%"));
        mTvTotalEnergy.setText(StringUtils.formatNumberStr(data.getNum_self()) + unit);
        mTvChainRelativeRatioM.setText(data.getMom_per() + "%");
        if (data.getMom_sign() == 1) {
            mTvChainRelativeRatioM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
        } else if (data.getMom_sign() == 0) {
            mTvChainRelativeRatioM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
        } else {
            mTvChainRelativeRatioM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
        }
        mTvYearToYearM.setText(data.getAn_per() + "%");
        if (data.getAn_sign() == 1) {
            mTvYearToYearM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_up_, 0, 0, 0);
        } else if (data.getAn_sign() == 0) {
            mTvYearToYearM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_flat_, 0, 0, 0);
        } else {
            mTvYearToYearM.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.energy_down_, 0, 0, 0);
        }
    }

    /**
     * Fills the header from the first data entity and records the collect state; any value other
     * than "0" shows the cancel-collection icon.
     */
    private void showDataInfo(CustomCollectDetail.DataEntity data) {
        String title = data.getName();
        mTvTitle.setText(title);
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTvTitle.getPaint().setFakeBoldText(true);// 设置粗体
        mTvEnergyStatisticType.setText(data.getType_name());
        mTvEnergyStatisticPeriod.setText(data.getCycle_name());
        mTvEnergyStatisticEnergyType.setText(data.getEnergy_type_name());
        mTvEnergyStatisticExplain.setText(data.getDesc());
        isCollect = data.getIs_collect();
        if (isCollect.equals("0")) {
            mIvDetailCollect.setBackgroundResource(R.mipmap.energy_collect);
        } else {
            mIvDetailCollect.setBackgroundResource(R.mipmap.energy_cancel_collection);
        }
    }

    private void showChart(CustomCollectDetail result) {
        // Six labels passed to setItems as the right-side units: three humidity percentages
        // followed by three temperatures.
        String[] rightUnits = {"0%", "50%", "100%", "-50" + getString(R.string.degree_centigrade), "0" + getString(R.string.degree_centigrade), "50" + getString(R.string.degree_centigrade)};
        // Resets the chart border and jumps to the current position before new items are set.
        mCombineChart.resetBorder();
        mCombineChart.jumpToCurrent();
        List<BarChartBean> chartItems = new ArrayList<>();
        ArrayList<Float> floats = new ArrayList<>();
        List<Float> Humiditys = new ArrayList<>();
        List<Float> Temperatures = new ArrayList<>();

        // Only the first data entity is charted; each of its list entries becomes one bar, one
        // humidity point and one temperature point, at the same index.
        List<CustomCollectDetail.DataEntity.ListsEntity> list1 = result.getData().get(0).getLists();
        for (CustomCollectDetail.DataEntity.ListsEntity bean : list1) {
            // "-" stands for no value and becomes a zero-height bar; any other text must parse as
            // a float.
            float conValue = 0.0f;
            if (bean.getNum_self().equals("-")) {
            } else {
                conValue = Float.parseFloat(bean.getNum_self());
            }
            String xaxis = bean.getDate();
            // Keeps only the text after the last hyphen as the bar label, so "A-B-12" becomes
            // "12"; null or empty labels pass through unchanged.
            if (xaxis!=null&&!xaxis.equals("")) {
                xaxis = xaxis.substring(xaxis.lastIndexOf("-") + 1, xaxis.length());
            }
            // Only the first value of the bar carries data; the other four are zero.
            chartItems.add(new BarChartBean(xaxis, conValue, 0.0f, 0.0f, 0.0f, 0.0f));
            Humiditys.add(bean.getHumidity().equals("-") ? 0.0f : Float.parseFloat(bean.getHumidity()));
            Temperatures.add(bean.getTemperature().equals("-") ? 0.0f : Float.parseFloat(bean.getTemperature()));
        }
        mCombineChart.setLeftYAxisLabels(unit);
        // The empty floats list and null are passed as they are; humidity and temperature become
        // the two line series.
        mCombineChart.setItems(chartItems, floats, Humiditys, Temperatures, null, "1",
                rightUnits, 2);
        // Selects the last bar, which matches the entry onComplete shows in the item panel.
        mCombineChart.setClicked(list1.size() - 1);

    }

    /**
     * A tap is ignored until a load has succeeded; after that, pos indexes the same list that
     * built the bars.
     */
    private void setChartClickListener() {
        mCombineChart.setOnItemBarClickListener(new CombineChart.OnItemBarClickListener() {

            @Override
            public void onClick(int pos) {
                if (collectDetail != null && collectDetail.getReturncode().equals("0")) {
                    showItemDetail(collectDetail.getData().get(0).getLists().get(pos));
                }
            }
        });
    }

    /**
     * The dialog is closed in onComplete; because the activity is the callback, the reply arrives
     * there.
     */
    private void loadDetail() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getCustomCollectionDetail(this, customId, fendianUserId, this);
    }

    /**
     * An empty response leaves the screen as it was; a non-zero return code only shows a no-data
     * toast.
     */
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        finishDialog();
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            collectDetail = gson.fromJson(response, CustomCollectDetail.class);
            if (collectDetail.getReturncode().equals("0")) {
                // The unit must be stored first, since showChart and showItemDetail both append
                // it.
                unit = collectDetail.getData().get(0).getUnit();
                showChart(collectDetail);
                showDataInfo(collectDetail.getData().get(0));
                // Shows the last entry so the panel agrees with the bar selected by showChart.
                showItemDetail(collectDetail.getData().get(0).getLists().get(collectDetail.getData().get(0).getLists().size() - 1));
            } else {
                showShortToast(getString(R.string.energy_statistic_no_data));
            }
        }
    }

    /**
     * Handles the collect toggle reply. On "0" the new state is the opposite of isCollect as it
     * stood before the request; on "014" a popup is shown over a darkened window. Other codes show
     * a failure toast.
     */
    ResponseCallback collectCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.optString("returncode");
                    if (returnCode.equals("0")) {
                        refreshNeeded = true;
                        // "0" here means the item was not collected, so success means it is now
                        // collected and the icon switches to cancel.
                        if (isCollect.equals("0")) {
                            isCollect = "1";
                            showShortToast(getString(R.string.energy_statistic_collect_success));
                            mIvDetailCollect.setBackgroundResource(R.mipmap.energy_cancel_collection);
                        } else {
                            isCollect = "0";
                            showShortToast(getString(R.string.energy_statistic_cancel_collect_success));
                            mIvDetailCollect.setBackgroundResource(R.mipmap.energy_collect);
                        }
                    } else if (returnCode.equals("014")) {
                        showNotCollectPopup();
                        // The dismiss listener set in showNotCollectPopup lightens the window
                        // again.
                        makeWindowDark();
                    } else {
                        showShortToast(getString(R.string.energy_statistic_collect_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failure, error and exception paths only close the dialog, so isCollect and the icon stay
        // unchanged.
        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Builds a focusable popup four fifths of the screen wide, e.g. 1080 px becomes 864 px, with
     * height wrapping its content.
     */
    private void showNotCollectPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_toast_not_collect, null);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        // 设置显示的大小。。。
        popupWindow = new PopupWindow(view, screenWidth * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, whether from the OK button or an outside tap, so the window is
        // always lightened once the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Centred over the main layout.
        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Always returns result code 1 with the isRefresh flag before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", refreshNeeded);
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_custom_detail);
        // Binding must follow setContentView, because the binding finds views under the decor
        // view.
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mTvTopviewTitle.setText(getString(R.string.energy_custom_statistic));
        mIvArrow.setVisibility(View.VISIBLE);
        mTvCollect.setVisibility(View.GONE);
        // customId must be read before loadDetail, which sends it with the request.
        customId = getIntent().getStringExtra("id");
        mTvEnergyStatisticExplain.setMaxLines(6);
        loadDetail();
        // Registering after the load has started is fine, because the listener checks
        // collectDetail before using it.
        setChartClickListener();
    }

    /**
     * Reached through the click listeners set by the view binding. The collect request uses the
     * application context, and its reply goes to collectCallback.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select:
                if (expanded) {//如果扩展
                    mFlDetail.setVisibility(View.VISIBLE);
                    mIvArrow.setBackgroundResource(R.mipmap.patrol_pull_down);
                } else {//如果没有扩展
                    mFlDetail.setVisibility(View.GONE);
                    mIvArrow.setBackgroundResource(R.mipmap.patrol_pull_up);

                }
                expanded = !expanded;
                break;
            case R.id.iv_detail_collect:
                createLoadingDialog(this, getString(R.string.load_ing));
                ShopApi.getInstatnce().setApiGetCollection(getApplicationContext(), fendianUserId, customId, "", collectCallback);
                break;
            default:
                break;
        }
    }
}
