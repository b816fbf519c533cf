/*
 * Renders one list row per user entry, showing an avatar, a name, a duty and a phone icon that
 * dials the user's mobile number. The `items` and `context` fields used here are inherited from
 * `BaseListAdapter`. On API 23 and up, tapping the phone icon checks CALL_PHONE first. If it is
 * missing, AndPermission requests it: a grant dials, and a denial leads to `showSettingDialog`.
 * That dialog's positive button calls `setPermission`, which opens the system permission settings
 * and shows a toast on return if the permission is now held.
 */
package com.quarevel.bxt.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ShopConfigEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class AuthenticateUserAdapter extends BaseListAdapter<ShopConfigEntity.AuthenticateUserArrEntity, ListView> {

    private LayoutInflater inflater;

    /**
     * The inflater is built once, from the same context handed to the superclass.
     */
    public AuthenticateUserAdapter(Context context, List<ShopConfigEntity.AuthenticateUserArrEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        // A new row inflates the layout and caches its child views in a holder stored as the tag;
        // a recycled row reads that holder back instead of looking the views up again.
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_child, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_position);
            holder.imView = (ImageView) convertView.findViewById(R.id.iv_im);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.iv_phone);
            holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        //用户信息对象
        final ShopConfigEntity.AuthenticateUserArrEntity user = items.get(position);
        holder.imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobile = user.getMobile();
                // With no mobile number the tap does nothing: no permission request and no call.
                if (mobile == null || TextUtils.isEmpty(mobile)) {
                    return;
                }

                Intent intent;
                // Below API 23, CALL_PHONE is granted at install, so the call starts directly
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!AndPermission.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                        // Asks for CALL_PHONE at runtime; `onGranted` starts the call with the
                        // captured number, and `onDenied` passes the denied permission names to
                        // `showSettingDialog`.
                        AndPermission.with(context).runtime().permission(Manifest.permission.CALL_PHONE)
                                //第一次被拒绝在次申请弹框
                                .rationale(new PermissionRationale())
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                        context.startActivity(intent);
                                    }
                                }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showSettingDialog(context, permissions);
                            }

                        }).start();
                    } else {
                        // Permission already held, so the call intent is started at once.
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        context.startActivity(intent);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    context.startActivity(intent);
                }
            }
        });
        // The background is reset to white on every bind, so a recycled row never keeps a
        // different background.
        holder.itemBackground.setBackgroundResource(R.color.white);
        holder.nameView.setText(items.get(position).getName());
        holder.positionView.setText(items.get(position).getDuty_name());
        // Only a picture value containing "http" is loaded; anything else, including null, shows
        // the default photo, which also replaces an image left over from a recycled row.
        if(user.getHead_pic() != null && user.getHead_pic().contains("http")){
            BXTImageLoader.setImageView(user.getHead_pic(), holder.headImage);
        }else{
            holder.headImage.setImageResource(R.mipmap.photo_default);
        }
        return convertView;
    }

    class UserViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView positionView;
        ImageView imView;
        ImageView phoneView;
        RelativeLayout itemBackground;
    }

    /**
     * Setting permissions
     */
    public void setPermission() {
        // Opens the app's permission settings page; `onComeback` runs when the user returns and
        // shows a toast only if CALL_PHONE is now granted, without retrying the call.
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        if (AndPermission.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                            UiUtils.createShortToast(context, "授权成功");
                        }
                    }
                })
                .start();
    }

    /**
     * Tips dialog
     */
    public void showSettingDialog(Context context, List<String> permissions) {

        // The names of the denied permissions come from `Permission.transformText`, joined one per
        // line, and are inserted into the string resource.
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        // Not cancelable, so the user must choose a button: "set" goes on to `setPermission`, and
        // cancel just closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }
}
