/*
 * Shows a list of meter records as rows, each with code, name, place, verification icons, a
 * kind-and-pricing icon and a favourite toggle, and sends a favourite request when that toggle is
 * tapped. getView binds one row from the list given to the constructor and hands icon choice to
 * bindTypeIcon. The favourite tap goes straight to ShopApi, or first through a confirmation dialog
 * when the meter type given at construction is 0. Each request carries a callback built by
 * collectCallbackFor for the tapped position. On a non-empty reply that callback notifies the
 * registered UpdateCallback, then picks a toast from that row's favourite flag; edit mode only
 * controls whether row checkboxes are visible.
 */
package com.quarevel.bxt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.util.List;

public class EnergyMeterListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, build dialogs, read stored values, send requests and show toasts.
     */
    private Context context;
    /**
     * The backing list is held by reference, not copied; getCount, getItem and the reply handler
     * all read it, so positions must still match their records when a reply arrives.
     */
    private List<EnergyListEntity.DataEntity> entities;
    /**
     * Set at construction and never changed here: 0 makes rows pick icons from each record's own
     * type and asks for confirmation before a favourite request, while 1 to 4 fix the icon family.
     */
    private int meterType;
    private LayoutInflater inflater;
    /**
     * Written on each favourite tap and read once by showRemoveDialog, which copies it straight
     * away.
     */
    private int selectedPosition;
    /**
     * Holds the most recently built confirmation dialog; its buttons dismiss it through this
     * field.
     */
    private AlertDialog dialog;
    /**
     * Read only while binding rows, so a change shows up only once the list redraws.
     */
    private Boolean editMode = false;
    /**
     * Receives the position captured when a row's icon was tapped, once its favourite request
     * returns non-empty data, and before the toast is chosen.
     */
    public interface UpdateCallback {
        void update (int selectedPosition);
    }
    private UpdateCallback callBack;
    /**
     * Only stores the flag and does not refresh the list, so the caller must call
     * notifyDataSetChanged before visible rows show or hide their checkboxes.
     */
    public void enterEditMode (Boolean editMode) {
        this.editMode = editMode;
    }
    /**
     * Stores the passed value as it is, just like enterEditMode, so passing true here turns edit
     * mode on.
     */
    public void quitEditMode (Boolean editMode) {
        this.editMode = editMode;
    }
    /**
     * The inflater is built once here from the given context and reused for every new row.
     */
    public EnergyMeterListAdapter (Context context, int type,List<EnergyListEntity.DataEntity> entities) {
        this.context = context;
        this.meterType = type;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before any favourite request completes with data, since the reply handler calls
     * it without a null check.
     */
    public void setCallBack(UpdateCallback callBack) {
        this.callBack = callBack;
    }
    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself from the backing list, so changes made through it alter what
        // later binds show.
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // views looked up once, then kept in the tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.energy_meter_list_item, null);
            holder.numberView = convertView.findViewById(R.id.tv_number);
            holder.nameView = convertView.findViewById(R.id.tv_energy_son_name);
            holder.locationView = (TextView) convertView.findViewById(R.id.tv_energy_location);
            holder.photoIcon = (ImageView) convertView.findViewById(R.id.iv_icon_photo);
            holder.codeIcon = (ImageView) convertView.findViewById(R.id.iv_icon_code);
            holder.nfcIcon = convertView.findViewById(R.id.iv_icon_nfc);
            holder.typeIcon = convertView.findViewById(R.id.iv_energy_type_icon);
            holder.collectIcon = convertView.findViewById(R.id.iv_collect);
            holder.deleteCheck = (CheckBox)convertView.findViewById(R.id.cb_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is rewritten on each bind because a recycled row still shows the last
        // record it held.
        final EnergyListEntity.DataEntity entity = entities.get(position);
        holder.numberView.setText(entity.getCode_number());
        holder.nameView.setText(entity.getMeter_name());
        holder.locationView.setText(entity.getPlace_name());
        //删除按钮
        if (editMode) {
            holder.deleteCheck.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCheck.setVisibility(View.GONE);
        }
        // The tick comes from the record on every bind, so a recycled checkbox does not carry
        // another row's state.
        holder.deleteCheck.setChecked(entity.getChecked() ? true : false);
        //抄表核验
        bindTypeIcon(holder,entity);

        //收藏
        if (entity.getIs_collect().equals("0")) {
            // is_collect "0" shows the not-collected icon and "1" the collected one; equals is
            // called on the value, so it must not be null.
            holder.collectIcon.setImageResource(R.mipmap.no_collect);
        } else if (entity.getIs_collect().equals("1")) {
            holder.collectIcon.setImageResource(R.mipmap.already_collect);
        }
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request's response callback is bound to the row whose icon was tapped.
                selectedPosition = position;
                // type 0 asks for confirmation before removing from the favourites
                if (meterType == 0) {
                    // The dialog reads selectedPosition, set just above, as the row the reply
                    // belongs to.
                    showRemoveDialog(entity);
                } else {
                    // The same request the confirm button sends: the user id is read through
                    // SpUtils with an empty default, and the fourth argument is always empty here.
                    ShopApi.getInstatnce().AddCollect(context, SpUtils.getValue(context
                            , "fendian_all_infor", "fen_user_id", ""), entity.getId(), "", collectCallbackFor(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the verification icons from check_type and meter_condition, then the kind icon from
     * meterType and, for type 0, from the record's own type. Values outside the listed cases leave
     * that image as it was.
     */
    private void bindTypeIcon(ViewHolder holder, EnergyListEntity.DataEntity entity) {
        if (entity.getCheck_type().equals("1")) {
            // For check_type "1", each digit found anywhere in meter_condition turns on one icon:
            // "1" the code icon, "2" the NFC icon, "3" the photo icon. For example "1,3" shows
            // code and photo and hides NFC; an empty string hides all three.
            if(!entity.getMeter_condition().equals("")){
                if (entity.getMeter_condition().contains("1")) {
                    holder.codeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.codeIcon.setVisibility(View.GONE);
                }
                if (entity.getMeter_condition().contains("2")) {
                    holder.nfcIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.nfcIcon.setVisibility(View.GONE);
                }
                if (entity.getMeter_condition().contains("3")) {
                    holder.photoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.photoIcon.setVisibility(View.GONE);
                }
            }else{
                holder.photoIcon.setVisibility(View.GONE);
                holder.codeIcon.setVisibility(View.GONE);
                holder.nfcIcon.setVisibility(View.GONE);
            }
        } else if (entity.getCheck_type().equals("2")) {
            // check_type "2" hides all three verification icons whatever meter_condition holds.
            holder.photoIcon.setVisibility(View.GONE);
            holder.codeIcon.setVisibility(View.GONE);
            holder.nfcIcon.setVisibility(View.GONE);
        }
        // type 0 mixes energy kinds, so the entity's own type picks the icon set
        if (meterType == 0) {
            // The record's type "1" to "4" picks the electricity, water, gas or heat family, and
            // check_price_type "1" to "6" picks the icon within it; for example type "3" with "5"
            // gives gas_zidong_fenggu.
            if (entity.getType().equals("1")) {
                if (entity.getCheck_price_type().equals("1")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_danyi);
                } else if (entity.getCheck_price_type().equals("2")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_fenggu);
                } else if (entity.getCheck_price_type().equals("3")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_jieti);
                } else if (entity.getCheck_price_type().equals("4")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_danyi);
                } else if (entity.getCheck_price_type().equals("5")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_fenggu);
                } else if (entity.getCheck_price_type().equals("6")) {
                    holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_jieti);
                }
            } else if (entity.getType().equals("2")) {
                if (entity.getCheck_price_type().equals("1")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_shoudong_danyi);
                } else if (entity.getCheck_price_type().equals("2")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_shoudong_fenggu);
                } else if (entity.getCheck_price_type().equals("3")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_shoudong_jieti);
                } else if (entity.getCheck_price_type().equals("4")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_zidong_danyi);
                } else if (entity.getCheck_price_type().equals("5")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_zidong_fenggu);
                } else if (entity.getCheck_price_type().equals("6")) {
                    holder.typeIcon.setImageResource(R.mipmap.water_zidong_jieti);
                }
            } else if (entity.getType().equals("3")) {
                if (entity.getCheck_price_type().equals("1")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_danyi);
                } else if (entity.getCheck_price_type().equals("2")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_fenggu);
                } else if (entity.getCheck_price_type().equals("3")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_jieti);
                } else if (entity.getCheck_price_type().equals("4")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_zidong_danyi);
                } else if (entity.getCheck_price_type().equals("5")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_zidong_fenggu);
                } else if (entity.getCheck_price_type().equals("6")) {
                    holder.typeIcon.setImageResource(R.mipmap.gas_zidong_jieti);
                }
            } else if (entity.getType().equals("4")) {
                if (entity.getCheck_price_type().equals("1")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_danyi);
                } else if (entity.getCheck_price_type().equals("2")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_fenggu);
                } else if (entity.getCheck_price_type().equals("3")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_jieti);
                } else if (entity.getCheck_price_type().equals("4")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_zidong_danyi);
                } else if (entity.getCheck_price_type().equals("5")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_zidong_fenggu);
                } else if (entity.getCheck_price_type().equals("6")) {
                    holder.typeIcon.setImageResource(R.mipmap.heat_zidong_jieti);
                }
            }
        } else if (meterType == 1) {
            // Types 1 to 4 ignore the record's own type and use one fixed family each (1
            // electricity, 2 water, 3 gas, 4 heat), with the same check_price_type mapping as type
            // 0.
            if (entity.getCheck_price_type().equals("1")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_danyi);
            } else if (entity.getCheck_price_type().equals("2")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_fenggu);
            } else if (entity.getCheck_price_type().equals("3")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_shoudong_jieti);
            } else if (entity.getCheck_price_type().equals("4")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_danyi);
            } else if (entity.getCheck_price_type().equals("5")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_fenggu);
            } else if (entity.getCheck_price_type().equals("6")) {
                holder.typeIcon.setImageResource(R.mipmap.electricity_zidong_jieti);
            }
        } else if (meterType == 2) {
            if (entity.getCheck_price_type().equals("1")) {
                holder.typeIcon.setImageResource(R.mipmap.water_shoudong_danyi);
            } else if (entity.getCheck_price_type().equals("2")) {
                holder.typeIcon.setImageResource(R.mipmap.water_shoudong_fenggu);
            } else if (entity.getCheck_price_type().equals("3")) {
                holder.typeIcon.setImageResource(R.mipmap.water_shoudong_jieti);
            } else if (entity.getCheck_price_type().equals("4")) {
                holder.typeIcon.setImageResource(R.mipmap.water_zidong_danyi);
            } else if (entity.getCheck_price_type().equals("5")) {
                holder.typeIcon.setImageResource(R.mipmap.water_zidong_fenggu);
            } else if (entity.getCheck_price_type().equals("6")) {
                holder.typeIcon.setImageResource(R.mipmap.water_zidong_jieti);
            }
        } else if (meterType == 3) {
            if (entity.getCheck_price_type().equals("1")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_danyi);
            } else if (entity.getCheck_price_type().equals("2")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_fenggu);
            } else if (entity.getCheck_price_type().equals("3")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_shoudong_jieti);
            } else if (entity.getCheck_price_type().equals("4")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_zidong_danyi);
            } else if (entity.getCheck_price_type().equals("5")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_zidong_fenggu);
            } else if (entity.getCheck_price_type().equals("6")) {
                holder.typeIcon.setImageResource(R.mipmap.gas_zidong_jieti);
            }
        } else if (meterType == 4) {
            if (entity.getCheck_price_type().equals("1")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_danyi);
            } else if (entity.getCheck_price_type().equals("2")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_fenggu);
            } else if (entity.getCheck_price_type().equals("3")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_shoudong_jieti);
            } else if (entity.getCheck_price_type().equals("4")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_zidong_danyi);
            } else if (entity.getCheck_price_type().equals("5")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_zidong_fenggu);
            } else if (entity.getCheck_price_type().equals("6")) {
                holder.typeIcon.setImageResource(R.mipmap.heat_zidong_jieti);
            }
        }
    }

    /**
     * Asks before sending the favourite request: cancel only closes the dialog, while confirm
     * sends the request and closes the dialog without waiting for the reply.
     */
    private void showRemoveDialog(final EnergyListEntity.DataEntity entity) {
        // Copied now so the reply still goes to this row even if another row is tapped while the
        // dialog is open.
        final int position = selectedPosition;
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The custom layout is set after show(), because AlertDialog builds its own content when
        // first shown and would replace a layout set earlier.
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        // Colour 0 is fully transparent, so the layout's own background shows instead of the
        // default window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
        Button btnConfirm = (Button) dialog.getWindow().findViewById(R.id.btn_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tvMsg = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        // The shared layout's title is hidden and its second button shown, leaving a two-button
        // prompt with only the message.
        tvTitle.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        tvMsg.setText("确定将所选计量表移除收藏列表？");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopApi.getInstatnce().AddCollect(context, SpUtils.getValue(context
                        , "fendian_all_infor", "fen_user_id", ""), entity.getId(), "", collectCallbackFor(position));
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each request gets its own callback bound to the tapped row. Failure, error and exception are
     * only logged, so the icon keeps its last state.
     */
    private ResponseCallback collectCallbackFor(final int position) {
        // The position is fixed when the callback is built, so a reply always refers to the row
        // tapped for that request, not to selectedPosition at reply time.
        return new ResponseCallback() {
        @Override
        public void onFailure(String msg) {
            LogUtils.d("EnergyMeterListAdapter", "onFailure");
        }

        @Override
        public void onError(NetResultEntity errorBean) {
            LogUtils.d("EnergyMeterListAdapter", "onError");
        }

        @Override
        public void onComplete(String data) {
            LogUtils.d("EnergyMeterListAdapter", data);
            // An empty reply ends here, without calling the listener or showing a toast.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The listener runs before the flag is read below, so the toast follows the flag as it
            // stands after the listener returns.
            callBack.update(position);
            // "0" shows the cancel toast and "1" the success toast, except under type 0, where it
            // stays silent; any other value shows nothing.
            if (entities.get(position).getIs_collect().equals("0")) {
                UiUtils.createShortToast(context, "取消收藏");
            } else if (entities.get(position).getIs_collect().equals("1")) {
                if (meterType == 0) return;
                UiUtils.createShortToast(context, "收藏成功");
            }
        }

        @Override
        public void onException() {
            LogUtils.d("EnergyMeterListAdapter", "onException");
        }
    };
    }

    /**
     * Caches one row's views; an instance lives in the row's tag and is reused whenever that row
     * is recycled.
     */
    public static class ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView locationView;
        ImageView photoIcon;
        ImageView codeIcon;
        ImageView nfcIcon;
        ImageView typeIcon;
        ImageView collectIcon;
        /**
         * The only public field, so code outside this package can reach a row's checkbox through
         * its tag.
         */
        public CheckBox deleteCheck;
    }
}
