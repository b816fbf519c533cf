/*
 * Loads the user's address book over the network and lists its shops; choosing one opens
 * AddressBookActivity for that shop, and an account with exactly one shop is sent there directly
 * while this screen finishes. onComplete below receives the address book and caches it under the
 * key AddressBookActivity reads its tree from. With any other shop count it then fetches staff for
 * all shops in one request through personalsCallback, whose result fills the search box here and
 * is cached for AddressBookActivity's search. Search mode swaps the shop list for filtered results
 * until cancel.
 */
package com.quarevel.bxt.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AddressBookAdapter;
import com.quarevel.bxt.adapter.AddressContactAdapter;
import com.quarevel.bxt.entity.AddressBookEntity;
import com.quarevel.bxt.entity.AddressPersonalEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressBookHomeActivity extends BaseActivity {
	private ListView addressBookListView;
	private TextView titleView;
	private AddressBookEntity addressBook;

	private ListView searchListView;
	private EditText searchEdit;
	private LinearLayout searchBackground;
	private TextView cancelView;
	private RelativeLayout rootView;

	private PinyinHelper pinyinUtils;
	/**
	 * Staff from every shop in the response, with no shop filter.
	 */
	private List<AddressPersonalEntity.DataEntity.ListsEntity> personals ;
	private AddressContactAdapter personalAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book_home);

		bindViews();
		loadAddressBook();
		setListeners();
	}

	/**
	 * Reads the stored user id and shows a loading dialog that onComplete closes.
	 */
	private void loadAddressBook() {
		String userId = SpUtils.getValue(this, "user_infor", "user_id", "");
		createLoadingDialog(this, getString(R.string.dialog_toast));
		ShopApi.getInstatnce().getAddressBook(this, userId, "","","", this);
	}

	private void bindViews(){
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.address_book));
		addressBookListView = (ListView) findViewById(R.id.lv_address_book);

		searchListView = (ListView) findViewById(R.id.lv_personals_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchBackground = (LinearLayout) findViewById(R.id.ll_search_bg);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		pinyinUtils = PinyinHelper.getInstance();

		personals = new ArrayList<>();
		// Starts empty; filterPersonals hands it each new result list.
		personalAdapter = new AddressContactAdapter(this, new ArrayList<AddressPersonalEntity.DataEntity.ListsEntity>());
		searchListView.setAdapter(personalAdapter);

	}

	/**
	 * Stores users of every listed shop under the key AddressBookActivity reads, then refilters
	 * the search list with the query already typed.
	 */
	ResponseCallback personalsCallback = new ResponseCallback() {
		@Override
		public void onComplete(String data) {
			finishDialog();
			// An empty body leaves both the cache and personals unchanged.
			if (TextUtils.isEmpty(data)) {
				return;
			}
			SpUtils.putValue(AddressBookHomeActivity.this, "address_book", "address_personals", data);
			AddressPersonalEntity addressPersonals = new Gson().fromJson(data, AddressPersonalEntity.class);
			personals.clear();
			for (AddressPersonalEntity.DataEntity personal : addressPersonals.getData()) {
				// Unlike AddressBookActivity, entries of every shop go into personals.
				personals.addAll(personal.getLists());
			}
			filterPersonals(searchEdit.getText().toString());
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
	 * Same rule as in AddressBookActivity: a case-insensitive substring of the name, or a prefix
	 * of getSelling's result; an empty query shows nothing.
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

	private void setListeners() {
		addressBookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AddressBookHomeActivity.this, AddressBookActivity.class);
				// The row position doubles as the index into the cached address book's data list,
				// which AddressBookActivity reads back.
				intent.putExtra("position", position);
				intent.putExtra("shopId", addressBook.getData().get(position).getShop_id());
				startActivity(intent);
			}
		});

		// Gaining focus enters search mode; only cancel leaves it.
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					return;
				}
				cancelView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.VISIBLE);
				addressBookListView.setVisibility(View.GONE);
				rootView.setVisibility(View.GONE);

				searchBackground.setBackgroundResource(R.color.common_back_bg);
			}
		});

		// Repeats the switch for taps while the box already has focus.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.VISIBLE);
				addressBookListView.setVisibility(View.GONE);
				rootView.setVisibility(View.GONE);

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

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addressBookListView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				rootView.setVisibility(View.VISIBLE);
				searchBackground.setBackgroundResource(R.color.stroke);
				// Hides the keyboard opened for the search box.
				hideSoftInput(searchEdit.getWindowToken());
			}
		});

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(AddressBookHomeActivity.this, PersonalInformation.class);
				// getList is the filtered list on screen, so position matches the tapped row.
				i.putExtra("userId", personalAdapter.getList().get(position).getId());
				i.putExtra("shopId", personalAdapter.getList().get(position).getShop_id());
				startActivity(i);
			}
		});
	}

	/**
	 * Handles the address book response: caches it, lists the shops, then either opens the only
	 * shop or requests staff.
	 */
	@Override
	public void onComplete(String data) {
		super.onComplete(data);
		finishDialog();
		if (TextUtils.isEmpty(data)) {
			return;
		}

		// Stored before AddressBookActivity can be started, so its initData finds the data.
		SpUtils.putValue(this, "user_infor", "user_address_book", data);
		addressBook = new Gson().fromJson(data, AddressBookEntity.class);
		AddressBookAdapter addressBookAdapter = new AddressBookAdapter(this, addressBook.getData());
		addressBookListView.setAdapter(addressBookAdapter);
		// All shop ids go as one value, so a single request returns staff for every shop.
		String shopIds = addressBook.getShop_ids();

		// With exactly one shop no staff request is made here; AddressBookActivity requests its
		// own when its cache is empty, and finish removes this screen from the back stack.
		if(addressBook != null && addressBook.getData().size() == 1){
			Intent intent = new Intent(this, AddressBookActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("shopId", addressBook.getData().get(0).getShop_id());
			startActivity(intent);
			finish();

		}else {
			// Runs for zero or several shops, filling the search list here.
			ShopApi.getInstatnce().getUserList(this,shopIds,"", personalsCallback);
		}
	}
}
