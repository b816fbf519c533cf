/*
 * Shows the address book as an expandable list. Each group row is one department from the list
 * passed in, and each child row is one user from that department's user list. A group row's arrow
 * comes from the department's own expand flag rather than from the isExpanded argument. A child
 * row's phone button places a call directly. On Android 6.0 and later it first checks, or requests
 * through AndPermission, the CALL_PHONE permission. If the request is denied, showSettingDialog
 * opens, and its positive button calls setPermission to open the permission settings screen.
 */
package com.quarevel.bxt.adapter;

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
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class AddressBookExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Every getter reads this list: a group position indexes it, and a child position indexes that
     * entry's getUser_lists(). Each entry must therefore carry a non-null user list, or
     * getChildrenCount and getChild throw.
     */
    private List<AddressBookEntity.DataEntitys.DataEntity> departments;
    private LayoutInflater inflater;

    public AddressBookExpandableAdapter(Context context, List<AddressBookEntity.DataEntitys.DataEntity> data) {
        this.context = context;
        this.departments = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departments.get(groupPosition).getUser_lists().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique inside one group, because each group's first child gets 0;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A new row is inflated and its subviews are looked up once, with the holder kept in the
        // view tag; a recycled row reuses that holder. Inflating with a null parent means the
        // root's layout parameters from XML are not applied.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_child, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head_img);
            holder.imButton = (ImageView) convertView.findViewById(R.id.iv_im);
            holder.phoneButton = (ImageView) convertView.findViewById(R.id.iv_phone);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.positionText = (TextView) convertView.findViewById(R.id.tv_position);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The user is final so the click listeners below act on this row's user; because the
        // listeners are set again on every bind, a recycled row never keeps the previous user's
        // number.
        final AddressBookEntity.DataEntitys.DataEntity.UserListEntity user = departments.get(groupPosition).getUser_lists().get(childPosition);
        // Only a value containing "http" is loaded as an image URL. Null or any other text falls
        // back to the default picture, which also replaces an avatar left on a recycled row.
        if (user.getHead_pic() != null && user.getHead_pic().contains("http")) {//头像
            BXTImageLoader.setImageView(user.getHead_pic(), holder.headImage);
        } else {
            holder.headImage.setImageResource(R.mipmap.photo_default);
        }
        holder.nameText.setText(user.getName());
        holder.positionText.setText(user.getDuty_name());//职位
        holder.imButton.setOnClickListener(new View.OnClickListener() {//聊天
            @Override
            public void onClick(View v) {

            }
        });
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {//拨打电话
            @Override
            public void onClick(View v) {
                final String mobile = user.getMobile();
                // With a null or empty mobile number, tapping the phone button does nothing.
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    // Runtime permissions start at API 23 (M). Below that the call is placed
                    // without any check, as in the else branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (AndPermission.hasPermissions(context, "android.permission.CALL_PHONE")) {
                            Intent tel1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));//直接拨打电话
                            context.startActivity(tel1);
                        } else {
                            // The request shows PermissionRationale when needed, dials on grant,
                            // and opens the settings dialog on denial. Both callbacks run after
                            // the request completes, so they use the final mobile captured from
                            // the tapped row.
                            AndPermission.with(context)
                                    .runtime()
                                    .permission("android.permission.CALL_PHONE")
                                    .rationale(new PermissionRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            //申请通道通过，可以直接操作
                                            Intent tel1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));//直接拨打电话
                                            context.startActivity(tel1);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            //申请通道失败，可以提示用户，或者关闭app等操作
                                            showSettingDialog(context, permissions);
                                            return;
                                        }
                                    })
                                    .start();
                        }
                    } else {//Android 版本号低于23
                        Intent tel1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));//直接拨打电话
                        context.startActivity(tel1);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return departments.get(groupPosition).getUser_lists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return departments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_expandable_parent, null);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.departmentName = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.departmentName.setText(departments.get(groupPosition).getDepartment());
        // The arrow follows the entity's isExpand flag, not the isExpanded parameter. Whoever
        // expands or collapses groups must update that flag, or the arrow shows the wrong
        // direction.
        if (departments.get(groupPosition).isExpand()) {
            holder.arrowIcon.setImageResource(R.mipmap.arrow_up);
        } else {
            holder.arrowIcon.setImageResource(R.mipmap.arrow_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click listener.
        return true;
    }

    class GroupViewHolder {
        public TextView departmentName;
        private ImageView arrowIcon;
    }

    class ChildViewHolder {
        public ImageView headImage;
        public ImageView phoneButton;
        public ImageView imButton;
        public TextView nameText;
        public TextView positionText;
    }

    /**
     * A null or empty list is ignored and the current departments stay. Nothing here refreshes the
     * list, so the caller must call notifyDataSetChanged after a successful replace.
     */
    public void setData(List<AddressBookEntity.DataEntitys.DataEntity> data) {
        if (data != null && data.size() > 0) {
            this.departments = data;
        }
    }

    /**
     * 设置权限
     */
    public void setPermission() {
        // Opens AndPermission's settings screen for the app. On return it only shows a success
        // toast if CALL_PHONE is now granted; it does not dial again.
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        if (AndPermission.hasPermissions(context, "android.permission.CALL_PHONE")) {
                            UiUtils.createShortToast(context, "授权成功");
                        }
                    }
                })
                .start();
    }

    /**
     * 显示设置对话框
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        // transformText turns raw permission strings into readable names, which are joined one per
        // line into the message string resource.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // The dialog cannot be dismissed by back or outside taps, so the user must choose Set,
        // which opens settings, or Cancel, which only closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.show();
    }
}
