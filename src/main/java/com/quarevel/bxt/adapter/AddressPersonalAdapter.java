/*
 * Shows contacts as rows with an avatar, a name and a toggle icon, and supports alphabetical index
 * lookups through SectionIndexer. The signed-in user's id comes from shared preferences in the
 * constructor. When canSelectSelf is false, that user's row is grayed out and taps on it are
 * ignored. A tap flips the entity's selected flag, posts an UpdateExpandChildType event (1 when
 * selected, 2 when cleared) and redraws. In single-choice mode (ApprovalBaseActivity.selectedRadio
 * "1" with someone already in PatrolDispatchActivity.selectedPeople), only deselection goes
 * through.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.AddressPersonalEntity.DataEntity.ListsEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.ApprovalBaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 通讯录
 */
public class AddressPersonalAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<ListsEntity> items = null;
	/**
	 * Id of the signed-in user; the constructor replaces this default with the stored preference
	 * value.
	 */
	private String userId = "";
	/**
	 * Unboxed when rows are drawn and tapped, so a null value throws.
	 */
	private Boolean canSelectSelf;

	public AddressPersonalAdapter(Context context, List<ListsEntity> items, Boolean canSelectSelf) {
		this.context = context;
		this.items = items;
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
		// The position doubles as the id, so ids change when updateListView swaps the list.
		return position;
	}

	/**
	 * Returns the adapter's own list reference, so selected flags set by taps can be read from it.
	 */
	public List<ListsEntity> getList() {
		return items;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			char firstChar = items.get(i).getSortLetters().toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw first character as an int without uppercasing it; for example, "A..."
		// gives 65.
		return items.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; lookups go only through the two methods above.
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressPersonalHolder holder;
		final ListsEntity bean = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_patrol_child, null);
			holder = new AddressPersonalHolder();
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.headView = convertView.findViewById(R.id.iv_head_img);
			holder.statusView = convertView.findViewById(R.id.tv_status);
			holder.orderView = convertView.findViewById(R.id.tv_have_how_order);
			holder.addView = convertView.findViewById(R.id.iv_add);
			convertView.setTag(holder);
		} else {
			holder = (AddressPersonalHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).getName());
		// The row layout is shared with other lists and rows are recycled, so the status text is
		// cleared on every bind.
		holder.statusView.setText("");
		// The avatar is always handed to the image loader, with no default-photo branch here.
		BXTImageLoader.setImageView(items.get(position).getHeadMedium(), holder.headView);
		if (bean.isSelected()) {
			holder.addView.setImageResource(R.mipmap.blue_yes_selected);
		} else {
			// getId() must not be null. This row is the signed-in user's own row, and it cannot be
			// picked.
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
				// blocks taps on the user's own row.
				if ((canSelectSelf) || (!bean.getId().equals(userId))) {
					if (ApprovalBaseActivity.selectedRadio != null) {
						if (ApprovalBaseActivity.selectedRadio.equals("1")
								&& (PatrolDispatchActivity.selectedPeople != null && PatrolDispatchActivity.selectedPeople.size() > 0)) {
							// In single-choice mode, only an already selected row may be toggled,
							// which clears it.
							if (!bean.isSelected()) {
								UiUtils.createToast(context, context.getString(R.string.approval_add_one_person_only));
								return;
							}
						}
					}
					bean.setSelected(!bean.isSelected());
					if (bean.isSelected()) {
						// Type 1 carries the added person's id, medium avatar and name; type 2
						// below reports the removal.
						EventBus.getDefault().post(new UpdateExpandChildType(
								1,
								bean.getId(),
								bean.getHeadMedium(),
								bean.getName()));

					} else {
						EventBus.getDefault().post(new UpdateExpandChildType(
								2,
								bean.getId(),
								bean.getHeadMedium(),
								bean.getName()));
					}
					// Redraws so that the tapped row's icon reflects its new flag.
					notifyDataSetChanged();
				}

			}
		});
		return convertView;
	}

	/**
	 * Replaces the list reference and redraws; selected flags come from the new entities.
	 */
	public void updateListView(List<ListsEntity> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	final static class AddressPersonalHolder {
		public ImageView headView;
		TextView nameView, statusView, orderView;
		ImageView addView;
	}
}
