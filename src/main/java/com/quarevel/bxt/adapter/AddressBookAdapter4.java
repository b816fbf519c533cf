/*
 * Backs a contact list whose rows show a person's photo, name and duty, plus a phone icon that
 * places a call. getView builds or reuses a row through ContactViewHolder and fills it from the
 * entry at that position. On Android 6.0 and later, a phone click checks the CALL_PHONE runtime
 * permission and asks for it if missing. A denial opens showSettingDialog, whose set button leads
 * to setPermission. updateListView swaps the backing list and redraws.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class AddressBookAdapter4 extends BaseAdapter {
	/**
	 * Stored as passed, without a copy; getList hands back this same reference and updateListView
	 * replaces it.
	 */
	private List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> dataList = null;
	private Context context;

	public AddressBookAdapter4(Context context, List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> list) {
		this.context = context;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list throws here, so the constructor and updateListView must be given a non-null
		// list.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as its id, so an id names a different person after updateListView
		// reorders the list.
		return position;
	}

	public List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> getList() {
		return dataList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactViewHolder holder;
		final AddressBookEntity.DataEntitys.DataEntity.UserListEntity userListEntity = dataList.get(position);
		View view = null;
		// Rows are inflated and their views looked up only once; the holder kept as the tag lets
		// recycled rows skip the findViewById calls.
		if (convertView == null) {
			holder = new ContactViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_expandable_child, null);
			holder.headImage = (ImageView) view.findViewById(R.id.iv_head_img);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.positionView = (TextView) view.findViewById(R.id.tv_position);
			holder.imView = (ImageView) view.findViewById(R.id.iv_im);
			holder.phoneView = (ImageView) view.findViewById(R.id.iv_phone);
			holder.background = (RelativeLayout) view.findViewById(R.id.rl_item_bg);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
			view = convertView;
		}
		// Listeners are set on every bind, not only on inflate, because a recycled row must act
		// for the person now at this position, captured in userListEntity.
		holder.imView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		holder.phoneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final String mobile = userListEntity.getMobile();
				// A null or empty number makes the click do nothing.
				if (mobile != null && !TextUtils.isEmpty(mobile)) {
					// Before Android 6.0 the permission is granted at install, so the call starts
					// at once; from 6.0 on it must be checked at run time.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						boolean hasPermission = AndPermission.hasPermissions(context, "android.permission.CALL_PHONE");
						if (!hasPermission) {
							// Requests the permission with PermissionRationale as its rationale;
							// granting dials the number and denying opens the settings dialog with
							// the denied permission names.
							AndPermission.with(context).
									runtime().
									permission("android.permission.CALL_PHONE").
									rationale(new PermissionRationale()).
									onGranted(new Action<List<String>>() {
										@Override
										public void onAction(List<String> permissions) {
											// ACTION_CALL dials immediately without a confirmation
											// screen, which is why CALL_PHONE must be held first.
											Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
											context.startActivity(intent);
										}
									}).
									onDenied(new Action<List<String>>() {
										@Override
										public void onAction(List<String> permissions) {
											showSettingDialog(context, permissions);
										}
									}).start();
						} else {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
							context.startActivity(intent);
						}
					} else {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
						context.startActivity(intent);
					}
				}
			}
		});
		// Reset on every bind so a recycled row never keeps another background.
		holder.background.setBackgroundResource(R.color.white);
		holder.nameView.setText(dataList.get(position).getName());
		holder.positionView.setText(dataList.get(position).getDuty_name());
		// Only values containing "http" go to the image loader; null or anything else, such as a
		// bare file name, shows the default photo.
		if (userListEntity.getHead_pic() != null && userListEntity.getHead_pic().contains("http")) {
			BXTImageLoader.setImageView(userListEntity.getHead_pic(), holder.headImage);
		} else {
			holder.headImage.setImageResource(R.mipmap.photo_default);
		}
		return view;
	}

	/**
	 * Opens the app's permission settings through AndPermission. The toast runs when the user
	 * returns from that screen with the call permission granted.
	 */
	public void setPermission() {
		AndPermission.with(context).
				runtime().
				setting().
				onComeback(new com.yanzhenjie.permission.Setting.Action() {
					@Override
					public void onAction() {
						if (AndPermission.hasPermissions(context, "android.permission.CALL_PHONE")) {
							UiUtils.createShortToast(context, "授权成功");
						}
					}
				}).start();
	}

	/**
	 * Builds a dialog that back and outside taps cannot dismiss, listing the denied permissions by
	 * readable name, one per line, inside the message_permission_always_failed text. The set
	 * button calls setPermission, which uses the adapter's own context rather than this argument;
	 * cancel only closes the dialog.
	 */
	public void showSettingDialog(Context context, final List<String> permissions) {
		List<String> permissionNames = Permission.transformText(context, permissions);
		String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false)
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
				})
				.show();
	}

	/**
	 * Replaces the list reference and redraws all visible rows; null is not allowed because
	 * getCount reads its size.
	 */
	public void updateListView(List<AddressBookEntity.DataEntitys.DataEntity.UserListEntity> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	static final class ContactViewHolder {
		ImageView headImage;
		ImageView imView;
		ImageView phoneView;
		TextView nameView;
		TextView positionView;
		RelativeLayout background;
	}

}
