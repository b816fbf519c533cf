/*
 * Shows user entries as rows with an avatar, a name, a duty name and a toggle icon for picking
 * people. The signed-in user's id is read from shared preferences once, in the constructor. When
 * canSelectSelf is false, that user's row gets a gray icon and taps on it are ignored. A tap flips
 * the entity's selected flag, posts an UpdateExpandChildType event on the default EventBus (type 1
 * when selected, 2 when cleared) and redraws the list. While ApprovalBaseActivity.selectedRadio is
 * "1" and PatrolDispatchActivity.selectedPeople is not empty, a tap on an unselected row shows a
 * toast instead.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.AddressBookEntity.DataEntitys.DataEntity.UserListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.ApprovalBaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 扩展的适配器
 */

public class AddressBookAdapter3 extends BaseAdapter {
	private Context context;
	private List<UserListEntity> items = null;
	/**
	 * Id of the signed-in user, compared with each entry's id to find the user's own row.
	 */
	private String userId = "";
	/**
	 * Unboxed in getView and in the click handler, so a null value throws as soon as a row is
	 * drawn.
	 */
	private Boolean canSelectSelf;

	public AddressBookAdapter3(Context context, List<UserListEntity> items, Boolean canSelectSelf) {
		this.context = context;
		this.items = items;
		// Falls back to "" when the preference is absent, so no entry id matches unless an entry's
		// id is itself empty.
		userId = SpUtils.getValue(context, "fendian_all_infor", "fen_user_id", "");
		this.canSelectSelf = canSelectSelf;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow entries across updateListView.
		return position;
	}

	/**
	 * Returns the adapter's own list reference, so selected flags set by row taps can be read from
	 * it.
	 */
	public List<UserListEntity> getList() {
		return items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressBookHolder holder;
		final UserListEntity bean = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_patrol_child, null);
			holder = new AddressBookHolder();
			holder.headView = convertView.findViewById(R.id.iv_head_img);
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.statusView = convertView.findViewById(R.id.tv_status);
			holder.itemBg = convertView.findViewById(R.id.rl_item_bg);
			holder.orderView = convertView.findViewById(R.id.tv_have_how_order);
			holder.addView = convertView.findViewById(R.id.iv_add);
			convertView.setTag(holder);
		} else {
			holder = (AddressBookHolder) convertView.getTag();
		}

		// Recycled rows keep their old state, so the background, texts and icons are all set again
		// on every bind.
		holder.itemBg.setBackgroundResource(R.color.white);
		holder.nameView.setText(items.get(position).getName());
		holder.statusView.setText(items.get(position).getDuty_name());
		// Only values containing "http" go to the image loader; null and other values show the
		// default photo, so a reused row never keeps the previous avatar.
		if (bean.getHead_pic() != null && bean.getHead_pic().contains("http")) {
			BXTImageLoader.setImageView(bean.getHead_pic(), holder.headView);
		} else {
			holder.headView.setImageResource(R.mipmap.photo_default);
		}
		if (bean.isSelected()) {
			holder.addView.setImageResource(R.mipmap.blue_yes_selected);
		} else {
			// getId() must not be null here. This row is the signed-in user's own row, and it
			// cannot be picked.
			if ((!canSelectSelf) && bean.getId().equals(userId)) {//canSelectSelf为false时不能选自己
				holder.addView.setImageResource(R.mipmap.gray_no_selected);
				holder.addView.setClickable(false);
			} else {
				holder.addView.setImageResource(R.mipmap.blue_no_selected);
				holder.addView.setClickable(true);

			}

		}
		// A new listener is set on every bind so that it captures the entity for the current
		// position.
		holder.addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnClickListener makes a view clickable again, so this check is what actually
				// ignores taps on the user's own row.
				if ((canSelectSelf) || (!bean.getId().equals(userId))) {
					if (ApprovalBaseActivity.selectedRadio != null) {
						// Single-choice mode: with selectedRadio "1" and one person already in
						// selectedPeople, an unselected row only shows the toast, while a selected
						// row can still be cleared.
						if (ApprovalBaseActivity.selectedRadio.equals("1")
								&& (PatrolDispatchActivity.selectedPeople != null && PatrolDispatchActivity.selectedPeople.size() > 0)) {
							if (!bean.isSelected()) {
								UiUtils.createToast(context, context.getString(R.string.approval_add_one_person_only));
								return;
							}
						}
					}
					// The flag lives on the entity, so it survives scrolling and row reuse.
					bean.setSelected(!bean.isSelected());
					if (bean.isSelected()) {
						// Type 1 reports an added person with id, avatar url and name; type 2
						// below reports a removal with the same fields.
						EventBus.getDefault().post(new UpdateExpandChildType(
								1,
								bean.getId(),
								bean.getHead_pic(),
								bean.getName()));

					} else {
						EventBus.getDefault().post(new UpdateExpandChildType(
								2,
								bean.getId(),
								bean.getHead_pic(),
								bean.getName()));
					}
					// Redraws so that the tapped row's icon matches its new flag.
					notifyDataSetChanged();
				}

			}
		});
		return convertView;
	}

	/**
	 * Replaces the list reference; the selected state then comes from the new list's entities.
	 */
	public void updateListView(List<UserListEntity> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so the findViewById lookups run only when a row is first
	 * inflated.
	 */
	final static class AddressBookHolder {
		ImageView headView;
		TextView nameView, statusView, orderView;
		RelativeLayout itemBg;
		ImageView addView;
	}
}
