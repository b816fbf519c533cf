/*
 * Fills the rows of a ListView of maintenance work orders from RMMyOrderEntity.DataEntity items.
 * getView inflates item_repair_maintenance_task only when no recycled row is given, and keeps a
 * ViewHolder in the row's tag so the view lookups happen once per row. It then copies the item's
 * fields into the holder's views. Because a row can be reused for another position, every view
 * that is shown conditionally is set explicitly in both branches.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RMMyOrderEntity;

import java.util.List;

/**
 * 维修保养-我的工单
 */
public class RepairMaintenanceListAdapter extends BaseListAdapter<RMMyOrderEntity.DataEntity, ListView> {

  private LayoutInflater inflater;
  private String unit;

  public RepairMaintenanceListAdapter(Context context, List<RMMyOrderEntity.DataEntity> mList, String unit) {
    super(context, mList);
    inflater = LayoutInflater.from(context);
    this.unit = unit;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means there is no row to recycle, so one is inflated and bound. Otherwise
    // the tag stored here on an earlier call gives back its holder.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_repair_maintenance_task, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.mTvOrderNumber.setText(items.get(position).getOrderid());
    holder.mTvSetTime.setText(items.get(position).getPreset_time_name());
    holder.mTvOrderName.setText(items.get(position).getOrder_name());
    holder.mTvMaintenanceTarget.setText(items.get(position).getTend_target_name());
    holder.mTvInstallPosition.setText(items.get(position).getAds_txt());

    // The inspection way maps 1 to the manual label and 2 to the NFC label. Any other value, such
    // as 0 or 3, falls through to the QR code label.
    if (items.get(position).getRbi_way() == 1) {
      holder.mTvCheckType.setText(context.getString(R.string.manual));
    } else if (items.get(position).getRbi_way() == 2) {
      holder.mTvCheckType.setText(context.getString(R.string.nfc_setting));
    } else {
      holder.mTvCheckType.setText(context.getString(R.string.qrcode));
    }

    // The state icon is visible only when timeout_state is 2. It is hidden otherwise, so a reused
    // row does not keep an earlier item's icon.
    if (items.get(position).getTimeout_state() == 2) {
      holder.mIvOrderState.setVisibility(View.VISIBLE);
    } else {
      holder.mIvOrderState.setVisibility(View.GONE);
    }

    // A null or empty device name hides the whole name row. The text is also cleared, so the
    // recycled row holds no stale name.
    if (items.get(position).getDevice_name() == null || "".equals(items.get(position).getDevice_name())) {
      holder.mLlDeviceName.setVisibility(View.GONE);
      holder.mTvDeviceName.setText("");
    } else {
      holder.mLlDeviceName.setVisibility(View.VISIBLE);
      holder.mTvDeviceName.setText(items.get(position).getDevice_name());
    }

    // The device code number follows the same rule: null or "" hides its row and blanks the text.
    if (items.get(position).getDevice_code_number() == null || "".equals(items.get(position).getDevice_code_number())) {
      holder.mLlDeviceNumber.setVisibility(View.GONE);
      holder.mTvDeviceNumber.setText("");
    } else {
      holder.mLlDeviceNumber.setVisibility(View.VISIBLE);
      holder.mTvDeviceNumber.setText(items.get(position).getDevice_code_number());
    }

    return convertView;
  }

  /**
   * Holds one row's views. ButterKnife assigns these fields through
   * RepairMaintenanceListAdapter$ViewHolder_ViewBinding, so they must stay non-private and keep
   * the names used there.
   */
  static class ViewHolder {
    TextView mTvOrderNumber;
    TextView mTvCheckType;
    TextView mTvSetTime;
    TextView mTvOrderName;
    TextView mTvMaintenanceTarget;
    TextView mTvInstallPosition;
    ImageView mIvOrderState;
    TextView mTvDeviceName;
    LinearLayout mLlDeviceName;
    TextView mTvDeviceNumber;
    LinearLayout mLlDeviceNumber;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
