/*
 * Lets the user pick a repair location in one of three ways: browse a place tree loaded by
 * LocationListTask, type a search, or tap a store place passed in through the intent. The task
 * calls getPlaceStart and then getPlaceFinish. getPlaceFinish fills the tree adapter and flattens
 * the tree into allLocations, and filterLocations reads that list on every text change. Tree taps,
 * search hits and store taps all set selectedId, and usually selectedName. The submit button
 * returns these with result code 21. If nothing is selected, it returns the typed text under
 * "ads_txt" instead. The store-location button opens StoreLocationActivity, and this screen closes
 * when that screen returns RESULT_OK.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CommonLocationAdapter;
import com.quarevel.bxt.adapter.PlaceTreeAdapter;
import com.quarevel.bxt.adapter.TreeItemAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.Location;
import com.quarevel.bxt.entity.CommonLocationEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener, LocationListTask.PlaceTaskListener {

    private TextView backView;
    private TextView titleView;
    private ListView searchListView;
    private RelativeLayout rootLayout;
    private RelativeLayout storeLocationButton;
    /**
     * Top-level nodes delivered by the task; the tree adapter is built over this list.
     */
    private List<BaseTreeBean> treeItems = new ArrayList<>();
    /**
     * Flat path entries filled by flattenLocations; it stays empty until the task finishes, so
     * typing before then finds nothing.
     */
    private List<BaseTreeBean> allLocations;
    /**
     * Rebuilt on every text change; positions in the search list index straight into it because
     * the adapter is given this same list.
     */
    private List<BaseTreeBean> filteredLocations;
    private TreeItemAdapter searchAdapter;
    private EditText searchEdit;
    /**
     * Null or empty means nothing is chosen; submit tests it with TextUtils.isEmpty.
     */
    private String selectedId;
    private String selectedName;
    private LinearLayout locationLayout;
    private LinearLayout searchContentLayout;
    private LinearLayout searchLocationLayout;
    private LinearLayout noResultLayout;

    private ListView locationListView;
    private RelativeLayout storePlaceButton;
    private ListView storePlaceListView;
    private ImageView storePlaceArrow;
    private TextView submitView;
    private ImageButton locationButton;
    private PlaceTreeAdapter treeAdapter;
    private LinearLayout storePlaceLayout;
    private CommonLocationAdapter storePlaceAdapter;
    private ArrayList<CommonLocationEntity.DataEntity> storePlaces;
    private PinyinHelper pinyinHelper;

    /**
     * Read from shared preferences and matched against "15" to decide whether the store-location
     * button is shown.
     */
    private String unshownItem;

    /**
     * Starts true, so the location button starts selected with the tree panel showing.
     */
    private boolean locationExpanded = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_location_layout);
        initViews();

        // initViews must run first, because the task's callbacks use locationListView and create
        // the loading dialog on this activity.
        LocationListTask task = new LocationListTask(this);
        task.execute(getApplication());

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        backView = (TextView) findViewById(R.id.tv_location_cancel);
        storeLocationButton = (RelativeLayout) findViewById(R.id.rl_store_location);

        titleView.setText(getString(R.string.repair_location_1));
        locationButton = (ImageButton) findViewById(R.id.ib_location);
        locationListView = (ListView) findViewById(R.id.lv_location);
        searchListView = (ListView) findViewById(R.id.lv_location_search);
        searchContentLayout = (LinearLayout) findViewById(R.id.ll_search_content);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        searchLocationLayout = (LinearLayout) findViewById(R.id.ll_search_location);
        noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
        storePlaceLayout = (LinearLayout) findViewById(R.id.ll_store_place);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        storePlaceButton = (RelativeLayout) findViewById(R.id.rl_store_place);
        searchEdit = (EditText) findViewById(R.id.et_search_location);

        submitView = (TextView) findViewById(R.id.tv_location_submit);
        storePlaceListView = (ListView) findViewById(R.id.lv_store_place);
        storePlaceArrow = (ImageView) findViewById(R.id.iv_store_place);
        submitView.setOnClickListener(this);
        storeLocationButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        storePlaceButton.setOnClickListener(this);

        locationButton.setSelected(locationExpanded);

        // The store-place section is made visible only for a non-empty list; otherwise it keeps
        // its layout default.
        storePlaces = (ArrayList<CommonLocationEntity.DataEntity>) getIntent().getSerializableExtra("storePlace");
        if (storePlaces != null && storePlaces.size() > 0) {
            storePlaceButton.setVisibility(View.VISIBLE);
            storePlaceListView.setVisibility(View.VISIBLE);

            storePlaceLayout.setVisibility(View.VISIBLE);
            storePlaceAdapter = new CommonLocationAdapter(this, storePlaces);
            storePlaceListView.setAdapter(storePlaceAdapter);
        }

        unshownItem = SpUtils.getValue(this, "fendian_all_infor", "unshow_item", "");

        // The button becomes visible unless StringUtils.compareString matches the stored value
        // against "15".
        if (!StringUtils.compareString(unshownItem, "15")) {
            storeLocationButton.setVisibility(View.VISIBLE);
        }

        allLocations = new ArrayList<>();
        // Starts with an empty list; filterLocations later swaps content in through
        // updateListView.
        searchAdapter = new TreeItemAdapter(this, new ArrayList<BaseTreeBean>());
        searchListView.setAdapter(searchAdapter);

        // Touching the field switches from the tree panel to the search panel, deselects the
        // location button and collapses the store-place list. Returning false lets the EditText
        // still take focus and show the keyboard.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                locationLayout.setVisibility(View.GONE);
                searchContentLayout.setVisibility(View.VISIBLE);
                locationButton.setSelected(false);
                if (storePlaceListView.getVisibility() == View.VISIBLE) {
                    storePlaceListView.setVisibility(View.GONE);
                    storePlaceArrow.setImageResource(R.mipmap.patrol_drop_down);
                }
                storePlaceListView.setVisibility(View.GONE);
                return false;
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backView.setVisibility(View.GONE);
                hideSoftInput(searchEdit.getWindowToken());
            }
        });
        // Tapping the search area pulls focus off the EditText and hides the keyboard; returning
        // false lets the touch carry on to child views.
        searchLocationLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchLocationLayout.setFocusable(true);
                searchLocationLayout.setFocusableInTouchMode(true);
                searchLocationLayout.requestFocus();
                hideSoftInput(searchEdit.getWindowToken());
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, and also when code calls setText or clears the field.
                filterLocations(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for filteredLocations because filterLocations hands the
                // adapter that same list.
                selectedId = filteredLocations.get(position).getId();
                selectedName = filteredLocations.get(position).getName();
                // setText runs filterLocations again with the full chosen name. That entry still
                // matches, so its id survives the re-filter and stays highlighted.
                searchEdit.setText(selectedName);
                hideSoftInput(searchEdit.getWindowToken());

            }
        });
        pinyinHelper = PinyinHelper.getInstance();
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter resolves the tapped row; the name is taken from getStr only when it
                // is non-empty, so otherwise the previous selectedName stays.
                BaseTreeBean item = treeAdapter.clicked(position);
                selectedId = item.getId();
                if (!TextUtils.isEmpty(treeAdapter.getStr())) {
                    selectedName = treeAdapter.getStr();
                }
            }
        });
        storePlaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A store place is returned at once with result code 21, without going through the
                // submit button.
                selectedId = storePlaces.get(position).getId();
                selectedName = storePlaces.get(position).getPlace_name();
                hideSoftInput(searchEdit.getWindowToken());

                Intent intent = new Intent();
                intent.putExtra("place_id", selectedId);
                intent.putExtra("place_name", selectedName);
                setResult(21, intent);
                finish();
            }
        });

    }

    /**
     * true shows the tree and hides both search panels; false shows search content and leaves the
     * no-result panel as it is.
     */
    private void setLocationPanelVisible(boolean visible) {
        if (visible) {
            locationLayout.setVisibility(View.VISIBLE);
            searchContentLayout.setVisibility(View.GONE);

            noResultLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.GONE);
            searchContentLayout.setVisibility(View.VISIBLE);
        }
    }

    // Flattens the location tree into entries named by their full "parent-child" path
    private void flattenLocations(List<BaseTreeBean> locations, String pathName) {
        // Depth-first, with a parent added before its children. For example, a tree A > B > C
        // yields "A", "A-B" and "A-B-C", each keeping its own id and parent id.
        for (BaseTreeBean location : locations) {
            String fullName;
            if (!TextUtils.isEmpty(pathName)) {
                fullName = pathName + "-" + location.getPlace();
            } else {
                fullName = location.getPlace();
            }
            allLocations.add(new Location(location.getId(), location.getPid(), fullName));

            // Leaf nodes with a null or empty child list end the recursion.
            if (location.getLists() != null && location.getLists().size() > 0) {
                flattenLocations(location.getLists(), fullName);
            }
        }
    }

    // Matches by name substring or by pinyin prefix
    private void filterLocations(String key) {
        // A fresh list is used each call; an empty key leaves it empty, so clearing the field
        // empties the search list.
        filteredLocations = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            filteredLocations.clear();
            for (BaseTreeBean model : allLocations) {
                String place_name = model.getName();
                // Both tests lowercase the key. For example, "b" matches "A-B" by substring, while
                // the prefix test runs on getSelling of the whole path, so it can only match from
                // the top-level segment.
                if (place_name.toLowerCase().contains(key.toLowerCase())
                        || pinyinHelper.getSelling(place_name).startsWith(key.toLowerCase())
                        ) {
                    filteredLocations.add(model);
                }
            }
        }
        searchAdapter.updateListView(filteredLocations);
        // No hits clear the selection. The no-result panel appears only when the field has text,
        // and the return keeps the final line from hiding it again.
        if (filteredLocations.size() == 0) {
            selectedId = "";
            if (!"".equals(searchEdit.getText().toString())) {
                noResultLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // Re-highlights the current selection if it survives the new filter, otherwise clears it.
            boolean found = false;
            // The scan continues after a hit, so if the same id appears twice, the last index is
            // the one highlighted.
            for (int i = 0; i < filteredLocations.size(); i++) {
                if (selectedId != null && selectedId.equals(filteredLocations.get(i).getId())) {
                    searchAdapter.setSelectedIndex(i);
                    searchAdapter.notifyDataSetChanged();
                    found = true;
                }
            }
            if (!found) {
                selectedId = "";
                searchAdapter.setSelectedIndex(-1);
                searchAdapter.notifyDataSetChanged();
            }
        }
        // Reached when there are hits or when the field is empty.
        noResultLayout.setVisibility(View.GONE);
    }


    @Override
    public void getPlaceFinish(List<BaseTreeBean> list) {
        // Closes the dialog opened in getPlaceStart, whether or not data arrived.
        finishDialog();
        if (list != null && list.size() > 0) {
            treeItems.addAll(list);
            treeAdapter = new PlaceTreeAdapter(SearchLocationActivity.this, treeItems);
            locationListView.setAdapter(treeAdapter);

            // The empty path makes top-level entries carry their bare place name.
            flattenLocations(list, "");
        } else {
            showShortToast("暂无数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_submit:
                // Priority order: a selected id first, then typed text sent as "ads_txt"; with
                // neither, a toast is shown and the screen stays open.
                String searchText = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(selectedId)) {
                    Intent intent = new Intent();
                    intent.putExtra("place_id", selectedId);
                    intent.putExtra("place_name", selectedName);
                    setResult(21, intent);

                } else if (TextUtils.isEmpty(searchText)) {
                    showShortToast("请选择或输入位置");
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ads_txt", searchText);
                    setResult(21, intent);
                }

                finish();

                return;
            case R.id.rl_store_location:
                // onActivityResult closes this screen when that activity returns RESULT_OK.
                startActivityForResult(new Intent(this, StoreLocationActivity.class), 0);
                return;
            case R.id.rl_store_place:
                // Collapsing returns early and keeps the search text. Expanding hides both search
                // panels and then falls through to clear the text.
                if (storePlaceListView.getVisibility() == View.VISIBLE) {
                    storePlaceListView.setVisibility(View.GONE);
                    storePlaceArrow.setImageResource(R.mipmap.patrol_drop_down);
                    return;
                } else {
                    storePlaceListView.setVisibility(View.VISIBLE);
                    storePlaceArrow.setImageResource(R.mipmap.personnel_deployment);
                    searchContentLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ib_location:
                // The new state is the inverse of the button's current selected state, which the
                // search-field touch also resets to false.
                boolean expanded = !locationButton.isSelected();
                locationButton.setSelected(expanded);
                setLocationPanelVisible(expanded);
                locationExpanded = expanded;
                break;
            default:
                return;
        }
        // Reached only after expanding store places or toggling the tree. If the field held text,
        // clearing it runs filterLocations with an empty key, which sets selectedId to "" and
        // drops any earlier choice.
        searchEdit.getText().clear();
        hideSoftInput(searchEdit.getWindowToken());
    }

    @Override
    public void getPlaceStart() {
        // Stays up until getPlaceFinish calls finishDialog.
        createLoadingDialog(SearchLocationActivity.this, getString(R.string.loading));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // requestCode and data are ignored. StoreLocationActivity posts its pick on EventBus and
        // returns RESULT_OK, so this screen closes too without setting a result here.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
