/*
 * Builds the warehouse module menu: entries the user lacks permission for are drawn faded, and
 * tapping an allowed entry opens its screen. onCreate binds the views, starts a room list request,
 * and then runs setView. setView reads the stored permission_keys string into permissionKeys,
 * which onClick tests with StatusCodeChecker.isHave. The network reply arrives in onComplete,
 * which caches the raw JSON in shared preferences when returncode is "0". Three keys cover the
 * three areas: one for material management, one for all four bill record entries, and one for
 * every statistics entry.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.statistics.warehousestatistic.WHMoneyTrendActivity;
import com.quarevel.bxt.ui.statistics.warehousestatistic.WHPickingStatisticalActivity;
import com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseMoneyStatisticalActivity;
import com.quarevel.bxt.ui.statistics.warehousestatistic.WarehouseStatisticalActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;

public class WarehouseModuleActivity extends BaseActivity {

    /**
     * Assigned by the view binding class during ButterKnife.bind and set back to null by its
     * unbind.
     */
    TextView mTvTopviewTitle;
    RelativeLayout mRlMaterielManage;
    LinearLayout mLlBillRecord;
    LinearLayout mLlStatisticsForms;

    /**
     * Filled by setView from shared preferences, with an empty string as the default. onClick
     * depends on setView having run first.
     */
    private String permissionKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_module);
        // Binding must come before setView, because setView writes to the bound views.
        ButterKnife.bind(this);
        loadRoomList();
        setView();
    }

    /**
     * Shows a loading dialog and requests the room list with this activity as the listener. The
     * reply comes back to onComplete, which closes the dialog.
     */
    private void loadRoomList() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId, "", "1", "", "", "", this);
    }

    /**
     * Each of the three areas gets a white background at full alpha if its key is present.
     * Otherwise it gets the warehouse_no_use colour at alpha 100 of 255, so a locked area looks
     * faded but can still be tapped. onClick repeats the same check and shows a toast instead of
     * navigating.
     */
    private void setView() {
        mTvTopviewTitle.setText(getString(R.string.warehouse_module));
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        //库存管理
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100101")) {
            mRlMaterielManage.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            // Both branches set alpha explicitly, 255 here and 100 below, so the result does not
            // depend on what the background held before.
            mRlMaterielManage.getBackground().setAlpha(255);
        } else {
            mRlMaterielManage.setBackgroundColor(ContextCompat.getColor(this, R.color.warehouse_no_use));
            mRlMaterielManage.getBackground().setAlpha(100);
        }

        //单据记录
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100601")) {
            mLlBillRecord.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mLlBillRecord.getBackground().setAlpha(255);
        } else {
            mLlBillRecord.setBackgroundColor(ContextCompat.getColor(this, R.color.warehouse_no_use));
            mLlBillRecord.getBackground().setAlpha(100);
        }

        //统计表格
        if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
            mLlStatisticsForms.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mLlStatisticsForms.getBackground().setAlpha(255);
        } else {
            mLlStatisticsForms.setBackgroundColor(ContextCompat.getColor(this, R.color.warehouse_no_use));
            mLlStatisticsForms.getBackground().setAlpha(100);
        }
    }

    /**
     * Receives every click forwarded by the view binding class. Each case tests the same key as
     * its area in setView before starting an activity, which keeps the faded look and the toast in
     * step. If a key changes, it must change in both places.
     */
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_materiel_manage://物料管理

                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100101")) {
                    intent = new Intent(this, MaterialManagerActivity.class);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            // The four bill record entries all open BillListActivity and differ only in the title
            // and the type extra: 1 for in, 2 for out, 3 for check, 4 for allocation.
            case R.id.ll_in_warehouse://入库记录
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100601")) {
                    intent = new Intent(this, BillListActivity.class);
                    intent.putExtra("title", getString(R.string.storage_in_record));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            case R.id.ll_out_warehouse://出库记录
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100601")) {
                    intent = new Intent(this, BillListActivity.class);
                    intent.putExtra("title", getString(R.string.storage_out_record));
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            case R.id.ll_check_warehouse://盘点记录
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100601")) {
                    intent = new Intent(this, BillListActivity.class);
                    intent.putExtra("title", getString(R.string.storage_check_record));
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            case R.id.ll_allocation_warehouse://调拨记录
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100601")) {
                    intent = new Intent(this, BillListActivity.class);
                    intent.putExtra("title", getString(R.string.storage_allot_record));
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            // Money and count statistics share WarehouseStatisticalActivity and are told apart
            // only by the boolean isMoney extra.
            case R.id.rl_money_statistic://金额统计
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                    intent = new Intent(this, WarehouseStatisticalActivity.class);
                    intent.putExtra("title", getString(R.string.warehouse_money_statistical));
                    intent.putExtra("isMoney", true);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            case R.id.rl_classify_statistic://个数统计
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                    intent = new Intent(this, WarehouseStatisticalActivity.class);
                    intent.putExtra("title", getString(R.string.warehouse_classify_statistical));
                    intent.putExtra("isMoney", false);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            // In and out amounts share WarehouseMoneyStatisticalActivity, with type 1 and type 2
            // respectively.
            case R.id.rl_in_money_statistic://入库金额
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                    intent = new Intent(this, WarehouseMoneyStatisticalActivity.class);
                    intent.putExtra("title", getString(R.string.warehouse_in_money_statistical));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            case R.id.rl_out_money_statistic://出库金额
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                    intent = new Intent(this, WarehouseMoneyStatisticalActivity.class);
                    intent.putExtra("title", getString(R.string.warehouse_out_money_statistical));
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
            // The trend and picking entries start their activities with no extras, guarded by the
            // same statistics key.
            case R.id.rl_money_trend://资金金额走势
                if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                    intent = new Intent(this, WHMoneyTrendActivity.class);
                    startActivity(intent);
                } else {
                    showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                }
                break;
                case R.id.rl_picking_statistic: //领料统计
                    if (StatusCodeChecker.getInstance().isHave(permissionKeys, "100400")) {
                        intent = new Intent(this, WHPickingStatisticalActivity.class);
                        startActivity(intent);
                    } else {
                        showBlackBgWhiteTextToast(getString(R.string.no_this_model_permissions));
                    }
                    break;
            default:
                startActivity(intent);
                break;
        }
    }

    /**
     * The loading dialog is closed before anything else, so it ends on every outcome. A non-empty
     * reply is parsed with Gson. The unparsed JSON string is stored under repertory_room_list only
     * when returncode equals "0". A failed code or an empty reply shows the no_bill_list toast
     * instead.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            RoomListEntity roomListEntity = new Gson().fromJson(result, RoomListEntity.class);
            if (roomListEntity != null && roomListEntity.getReturncode().equals("0")) {

                SpUtils.putValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", result);
            } else {
                showShortToast(getString(R.string.no_bill_list));
            }
        } else {
            showShortToast(getString(R.string.no_bill_list));
        }
    }
}
