/*
 * Browses one shop's department tree from the cached address book and searches that shop's staff
 * by name. initData picks the shop entry at the "position" extra, loadPersonals fills the search
 * source from cache or the network, and setListeners wires the navigation. Drilling into a
 * department pushes its sub-departments onto levelStack, its staff onto userListStack and a
 * breadcrumb view onto departmentLayout, so levelStack holds the top level plus one entry per
 * breadcrumb and userListStack one per breadcrumb. Breadcrumb clicks trim these back to a chosen
 * depth, and tapping the organization title resets them to the top level. Focusing or tapping the
 * search box swaps the tree for search results until cancel is pressed.
 */
package com.quarevel.bxt.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AddressBookAdapter4;
import com.quarevel.bxt.adapter.AddressBookExpandableAdapter;
import com.quarevel.bxt.adapter.AddressContactAdapter;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.entity.AddressBookEntity.DataEntitys.DataEntity;
import com.quarevel.bxt.entity.AddressBookEntity.DataEntitys.DataEntity.UserListEntity;
import com.quarevel.bxt.entity.AddressPersonalEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.HsmOrganizationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录主界面
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tapping it resets the tree to the shop's top level through onClick.
	 */
	private TextView organizationView;
	private AddressBookExpandableAdapter organizationAdapter;
	/**
	 * Index 0 is the shop's top-level department list and is never removed; index i+1 is the
	 * sub-department list opened by breadcrumb i.
	 */
	private List<List<DataEntity>> levelStack = new ArrayList<>();
	/**
	 * The department list the tree is showing; group positions in the click handlers index into
	 * it, so it must always match the adapter's data.
	 */
	private List<DataEntity> currentData;
 	private AddressBookEntity addressBook;
	/**
	 * Gains one breadcrumb view per drill-down; cancel uses its child count to tell whether the
	 * user is below the top level.
	 */
	private HsmOrganizationLinearLayout departmentLayout;
	private LinearLayout organizationContainer;
	private TextView titleView;
	private TextView cancelView;
	private EditText searchEdit;
	private LinearLayout searchBackground;
	private RelativeLayout rootView;

	private ListView subPersonalListView;
	private ListView personalsListView;
	private AddressContactAdapter personalAdapter;

	private AddressBookAdapter4 userAdapter;
	private List<UserListEntity> userList = new ArrayList<>();
	/**
	 * Entry i holds the staff of breadcrumb i's department, shown in subPersonalListView.
	 */
	private List<List<UserListEntity>> userListStack = new ArrayList<>();

	private ExpandableListView expandableList;
	private String shopId;
	/**
	 * Index of the shop within the cached address book's data list.
	 */
	private int position;
	/**
	 * Staff of this shop only; filterPersonals searches this list.
	 */
	private List<AddressPersonalEntity.DataEntity.ListsEntity> personals = new ArrayList<>();
	private PinyinHelper pinyinUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);

		// findViews must run first because initData and setListeners use the views and adapters it
		// creates.
		findViews();
		initData();
		setListeners();
	}

	private void initData() {
		// Both extras are set by AddressBookHomeActivity; a missing "position" falls back to the
		// first shop.
		position = getIntent().getIntExtra("position", 0);
		shopId = getIntent().getStringExtra("shopId");
		// JSON written by AddressBookHomeActivity when its address book arrives; when it is absent
		// no tree adapter is set.
		String addressBookData = SpUtils.getValue(this, "user_infor", "user_address_book", "");
		if (!TextUtils.isEmpty(addressBookData)) {
			addressBook = new Gson().fromJson(addressBookData, AddressBookEntity.class);
			currentData = addressBook.getData().get(position).getData();
			// Seeds levelStack with the top level so breadcrumb trims and the title reset can
			// return to it.
			levelStack.add(currentData);
			organizationAdapter = new AddressBookExpandableAdapter(this, addressBook.getData().get(position).getData());
			expandableList.setAdapter(organizationAdapter);
			// A null indicator removes the default expand arrow from each group.
			expandableList.setGroupIndicator(null);
		}

		// Runs whether or not the tree loaded, so search depends only on the staff cache or the
		// network.
		loadPersonals();
	}

	/**
	 * Installs an empty search adapter, then fills personals from the staff cache shared with
	 * AddressBookHomeActivity, keeping only entries of this shop; with no cache it requests the
	 * list over the network instead.
	 */
	private void loadPersonals() {
		personalAdapter = new AddressContactAdapter(this, new ArrayList<AddressPersonalEntity.DataEntity.ListsEntity>());
		personalsListView.setAdapter(personalAdapter);

		String userData = SpUtils.getValue(this, "address_book", "address_personals", "");
		if (!TextUtils.isEmpty(userData)) {
			AddressPersonalEntity addressPersonals = new Gson().fromJson(userData, AddressPersonalEntity.class);
			personals.clear();
			for (AddressPersonalEntity.DataEntity personal : addressPersonals.getData()) {
				// Appending "" turns the entry's shop id into a String for comparison with the
				// shopId extra, so an id of 12 matches only the extra "12".
				if (shopId.equals(personal.getShop_id() + "")) {
					personals.addAll(personal.getLists());
				}
			}
			personalAdapter.notifyDataSetChanged();
		}else{
			// The callback stores the unfiltered result and shows only this shop's users.
			ShopApi.getInstatnce().getUserList(this, shopId,"", userListCallback);
		}
	}

	/**
	 * Caches the raw staff JSON under the key loadPersonals reads, so the next visit skips the
	 * request, then rebuilds personals with this shop's entries; every outcome closes the progress
	 * dialog.
	 */
	ResponseCallback userListCallback = new ResponseCallback() {
		@Override
		public void onComplete(String data) {
			finishDialog();
			// An empty body leaves both the cache and personals unchanged.
			if (TextUtils.isEmpty(data)) {
				return;
			}
			SpUtils.putValue(AddressBookActivity.this, "address_book", "address_personals", data);
			AddressPersonalEntity addressPersonals = new Gson().fromJson(data, AddressPersonalEntity.class);
			personals.clear();
			for (AddressPersonalEntity.DataEntity personal : addressPersonals.getData()) {
				if (shopId.equals(personal.getShop_id() + "")) {
					personals.addAll(personal.getLists());
				}
			}
			personalAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(String msg) {
			finishDialog();
		}
		@Override
		public void onException() {
			finishDialog();
		}
		@Override
		public void onError(NetResultEntity error) {
			finishDialog();
		}
	};

	/**
	 * Keeps an entry when the query occurs anywhere in its name ignoring case, e.g. "li" matches
	 * "Ali", or when the string getSelling returns for the name starts with the lowercased query.
	 * An empty query yields an empty list, not everyone.
	 */
	private void filterPersonals(String strName) {
		ArrayList<AddressPersonalEntity.DataEntity.ListsEntity> mPersonals = new ArrayList<>();
		if (!TextUtils.isEmpty(strName)) {
			mPersonals.clear();
			for (AddressPersonalEntity.DataEntity.ListsEntity model : personals) {
				String name = model.getName();
				if (name.toLowerCase().contains(strName.toLowerCase())
						|| pinyinUtils.getSelling(name).startsWith(strName.toLowerCase()) ) {
					mPersonals.add(model);
				}
			}
		}

		personalAdapter.updateListView(mPersonals);
	}

	/**
	 * Builds one breadcrumb label; setPadding takes pixels while setTextSize(17) is in scaled
	 * pixels.
	 */
	private TextView createDepartmentView(String text) {
		TextView departmentNameView = new TextView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		departmentNameView.setPadding(40, 20, 20, 20);
		departmentNameView.setText(text);
		departmentNameView.setTextSize(17);
		departmentNameView.setLayoutParams(lp);
		departmentNameView.setGravity(Gravity.CENTER);
		return departmentNameView;
	}

	private void findViews() {
		expandableList = (ExpandableListView) findViewById(R.id.expendable_list);
		personalsListView = (ListView) findViewById(R.id.lv_personals);
		subPersonalListView = (ListView) findViewById(R.id.lv_sub_personal);
		organizationView = (TextView) findViewById(R.id.tv_organization);
		departmentLayout = (HsmOrganizationLinearLayout) findViewById(R.id.ll_department);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		organizationContainer = (LinearLayout) findViewById(R.id.ll_organization);
		searchEdit = (EditText) findViewById(R.id.et_search);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		searchBackground = (LinearLayout) findViewById(R.id.ll_search_bg);
		titleView.setText(getString(R.string.address_book));
		// This same userList instance is cleared by the title reset in onClick.
		userAdapter = new AddressBookAdapter4(this, userList);
		subPersonalListView.setAdapter(userAdapter);

		pinyinUtils = PinyinHelper.getInstance();
	}

	private void setListeners() {
		departmentLayout.setOnItemClickListener(new HsmOrganizationLinearLayout.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Breadcrumb p stands for levelStack index p+1, so the last breadcrumb fails this
				// test and clicking the current level does nothing. With 3 breadcrumbs the stack
				// holds 4 levels, so only positions 0 and 1 act.
				if (position + 2 < levelStack.size()) {
					departmentLayout.removeViewsAfter(position);
					organizationAdapter.setData(levelStack.get(position + 1));
					organizationAdapter.notifyDataSetChanged();
					// Must follow the adapter change, since group clicks index into currentData.
					currentData = levelStack.get(position + 1);
					// drop every level below the selected department
					int count = 0;
					int size = levelStack.size();
					// Each removal shifts later items left, so count offsets the index: with 5
					// levels and position 1, i=3 removes index 3, then i=4 removes index 4-1=3,
					// leaving indices 0 to 2.
					for (int i = 0; i < size; i++) {
						if (i > position + 1) {
							levelStack.remove(i - count);
							count++;
						}
					}

					// Leaves position+1 staff lists, one per remaining breadcrumb.
					while (userListStack.size() > position + 1) {
						userListStack.remove(userListStack.size() - 1);
					}

					// The chosen department's staff sit at the breadcrumb's own index.
					if(userListStack.size() > position) {
						userAdapter.updateListView(userListStack.get(position));
					}

					// Collapses every group of the new level so expansion left on the same group
					// indices of the previous level does not carry over.
					for (int k = 0; k < currentData.size(); k++) {
						expandableList.collapseGroup(k);
					}
				}
			}
		});

		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group with sub-departments is drilled into; one without is expanded in place
				// to show its staff as child rows.
				int listSize = currentData.get(groupPosition).getLists().size();

				if(listSize != 0){
					organizationContainer.setVisibility(View.VISIBLE);
					organizationAdapter.setData(currentData.get(groupPosition).getLists());
					organizationAdapter.notifyDataSetChanged();
					// Added before currentData is replaced, while it still refers to the clicked
					// department's level.
					departmentLayout.addView(createDepartmentView(currentData.get(groupPosition).getDepartment()));

					userAdapter.updateListView(currentData.get(groupPosition).getUser_lists());
					// Pushed together with the breadcrumb and the levelStack entry so all three
					// grow by one per drill-down.
					userListStack.add(currentData.get(groupPosition).getUser_lists());

					currentData = currentData.get(groupPosition).getLists();
					levelStack.add(currentData);

					for (int i = 0; i < currentData.size(); i++) {
						expandableList.collapseGroup(i);
					}

					// Returning true consumes the click, so the list does not also expand the
					// group.
					return true;
				}else {
					// Flips the entity's isExpand flag and redraws; returning false then lets
					// ExpandableListView expand or collapse the group itself.
					currentData.get(groupPosition).setIsExpand(!currentData.get(groupPosition).isExpand());
					organizationAdapter.notifyDataSetChanged();
					return false;
				}
			}
		});

		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Child rows are read as the clicked group's user_lists in order, so childPosition
				// indexes that list.
				Intent intent = new Intent(AddressBookActivity.this, PersonalInformation.class);
				intent.putExtra("shopId", currentData.get(groupPosition).getUser_lists().get(childPosition).getShop_id());
				intent.putExtra("userId", currentData.get(groupPosition).getUser_lists().get(childPosition).getId());
				startActivity(intent);
				return true;
			}
		});

		organizationView.setOnClickListener(this);
		// Gaining focus enters search mode; losing it changes nothing, since only cancel leaves
		// it.
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					return;
				}
				cancelView.setVisibility(View.VISIBLE);
				personalsListView.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
				rootView.setVisibility(View.GONE);

				// The breadcrumb row is hidden while searching; cancel brings it back.
				if (organizationContainer.getVisibility() == View.VISIBLE) {
					organizationContainer.setVisibility(View.GONE);
				}

				searchBackground.setBackgroundResource(R.color.common_back_bg);
			}
		});

		// Repeats the switch for taps while the box already has focus, when no focus change fires.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelView.setVisibility(View.VISIBLE);
				personalsListView.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
				rootView.setVisibility(View.GONE);

				if (organizationContainer.getVisibility() == View.VISIBLE) {
					organizationContainer.setVisibility(View.GONE);
				}

				searchBackground.setBackgroundResource(R.color.common_back_bg);
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Refilters on every edit using the full current text.
				filterPersonals(s.toString());
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		personalsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(AddressBookActivity.this, PersonalInformation.class);
				// getList is the filtered list on screen, so position matches the tapped row.
				i.putExtra("userId", personalAdapter.getList().get(position).getId());
				i.putExtra("shopId", personalAdapter.getList().get(position).getShop_id());
				startActivity(i);
			}
		});

		subPersonalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(AddressBookActivity.this, PersonalInformation.class);
				// Reads the department staff shown by the latest drill-down or breadcrumb click.
				i.putExtra("userId", userAdapter.getList().get(position).getId());
				i.putExtra("shopId", userAdapter.getList().get(position).getShop_id());
				startActivity(i);
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expandableList.setVisibility(View.VISIBLE);
				personalsListView.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				rootView.setVisibility(View.VISIBLE);
				searchBackground.setBackgroundResource(R.color.stroke);
				hideSoftInput(searchEdit.getWindowToken());

				// The breadcrumb row returns only when at least one breadcrumb exists.
				if (departmentLayout.getChildCount() > 0) {
					organizationContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Resets to the shop's top level: clears the breadcrumbs, trims levelStack to its first entry,
	 * and empties the department staff list and its stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_organization:
			departmentLayout.removeAllViews();
			organizationContainer.setVisibility(View.GONE);
			organizationAdapter.setData(levelStack.get(0));
			organizationAdapter.notifyDataSetChanged();
			currentData = levelStack.get(0);
			int count = 0;
			int size = levelStack.size();
			// Drops every entry but index 0 with the same shifting offset: with 3 levels, i=1
			// removes index 1, then i=2 removes index 2-1=1.
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					levelStack.remove(i - count);
					count++;
				}
			}

			userList.clear();
			userListStack.clear();
			userAdapter.updateListView(userList);

			for (int i = 0; i < currentData.size(); i++) {
				expandableList.collapseGroup(i);
			}
			break;

		default:
			break;
		}
	}
}
