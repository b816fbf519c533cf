/*
 * Shows a place tree list for picking a location and reports the choice through the default
 * EventBus. onCreateView reads the starting id, name and back flag from the arguments, then starts
 * a LocationListTask. That task's start and finish callbacks show a loading dialog and then fill
 * the adapter. Item clicks update the held id and name. The cancel, confirm and back buttons each
 * post a LocationBeanEventBus (back only when the flag is set) and then pop the back stack
 * immediately.
 */
package com.quarevel.bxt.ui.energy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PlaceTreeAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.LocationBeanEventBus;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.ordermanager.LocationListTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterLocationSelectFragment extends BaseFragment implements LocationListTask.PlaceTaskListener {
    // bound by FilterLocationSelectFragment_ViewBinding
    ImageView mIvBack;
    ListView mLvLocation;
    Button mBtnCancel;
    Button mBtnConfirm;
    ProgressBar mProgress;

    /**
     * Holds the current selection. onCreateView overwrites it from the arguments, so
     * Bundle.getString makes it null when the caller omitted a key.
     */
    private String placeId = "";
    private String placeName = "";
    /**
     * Read from the "flag" argument. When true, pressing back posts an event with no id or name
     * set; otherwise back leaves without posting anything.
     */
    private Boolean postOnBack = false;

    private PlaceTreeAdapter placeAdapter;
    private ArrayList<BaseTreeBean> placeList = new ArrayList<>();
    private List<BaseTreeBean> placeCache = new ArrayList<>();

    class PlaceItemClickListener implements AdapterView.OnItemClickListener {
        PlaceItemClickListener() {
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's clicked(position) returns the tapped node. placeName is read from
            // getStr() only after that call, so the name reflects the adapter's state once the
            // click has been applied.
            BaseTreeBean place = FilterLocationSelectFragment.this.placeAdapter.clicked(position);
            FilterLocationSelectFragment.this.placeId = place.getId();
            FilterLocationSelectFragment.this.placeName = FilterLocationSelectFragment.this.placeAdapter.getStr();
        }
    }

    @Override // com.quarevel.bxt.ui.ordermanager.LocationListTask.PlaceTaskListener
    public void getPlaceStart() {
        createLoadingDialog(getActivity(), getString(R.string.loading));
    }

    @Override // com.quarevel.bxt.ui.ordermanager.LocationListTask.PlaceTaskListener
    public void getPlaceFinish(List<BaseTreeBean> placeBeans) {
        finishDialog();
        // Appends rather than replaces, and builds a fresh adapter over the same list each time;
        // only cancel clears the list.
        this.placeList.addAll(placeBeans);
        this.placeAdapter = new PlaceTreeAdapter(getActivity(), this.placeList);
        this.mLvLocation.setAdapter(this.placeAdapter);
    }

    private void initItemClick() {
        this.mLvLocation.setOnItemClickListener(new PlaceItemClickListener());
    }

    /**
     * Left empty because loading starts from onCreateView instead of this lazy-load hook.
     */
    @Override // com.quarevel.bxt.ui.BaseFragment
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_filter_location_select, null);
        ButterKnife.bind(this, view);
        this.placeId = getArguments().getString("placeId");
        this.placeName = getArguments().getString("placeName");
        this.postOnBack = Boolean.valueOf(getArguments().getBoolean("flag", false));
        // The task reports back through getPlaceStart and getPlaceFinish on this fragment. Item
        // clicks are wired right after, before any data has arrived.
        new LocationListTask(this).execute(getActivity().getApplication());
        initItemClick();
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel clears the selection and posts it as empty strings, so receivers see a reset
            // rather than the previous choice.
            case R.id.btn_cancel:
                this.placeId = "";
                this.placeName = "";
                this.placeList.clear();
                LocationBeanEventBus eventBus = new LocationBeanEventBus();
                eventBus.setPlaceId(this.placeId);
                eventBus.setPlaceName(this.placeName);
                EventBus.getDefault().post(eventBus);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                return;
            // Confirm posts whatever id and name the last item click stored, or the argument
            // values if no item was clicked.
            case R.id.btn_confirm:
                LocationBeanEventBus eventBus2 = new LocationBeanEventBus();
                eventBus2.setPlaceId(this.placeId);
                eventBus2.setPlaceName(this.placeName);
                EventBus.getDefault().post(eventBus2);
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                return;
            case R.id.iv_back:
                if (this.postOnBack.booleanValue()) {
                    EventBus.getDefault().post(new LocationBeanEventBus());
                }
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                return;
            default:
                return;
        }
    }
}
