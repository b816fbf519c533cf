/*
 * Shows a list of approval types read from a locally cached JSON string, lets the user pick one,
 * and reports the choice as an ApproveClassifyBeanEventBus event. The cache is parsed on a
 * background thread by LevelLoader, which then signals LevelHandler; the handler runs on the
 * thread that created it and builds the adapter and item click listener there. callFrom, read from
 * the arguments, decides how the fragment is left: 4 means it lives in the activity's drawer and
 * closes that drawer, and other values pop the back stack. Picks are stored in the selected fields
 * until confirm posts them.
 */
package com.quarevel.bxt.ui.approve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TreeNameAdapter;
import com.quarevel.bxt.bean.ApproveClassifyBeanEventBus;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.entity.ApproveTypeListEntity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApproveClassifyFragment extends BaseFragment {
    ImageView mIvBack;
    ListView mLvLevelList;
    Button mBtnCancel;
    Button mBtnConfirm;
    ProgressBar mProgress;

    /**
     * Empty until a list item is tapped, so confirming without a pick posts empty id, name and
     * path.
     */
    private String selectedId = "";
    private String selectedName = "";
    private String selectedPpath = "";
    /**
     * Set from the "callFrom" argument; 4 means the fragment is the filter drawer of
     * ApproveClassifyActivity.
     */
    private int callFrom = 0;

    private TreeNameAdapter levelAdapter;
    /**
     * Filled by the background loader and read by the handler only after the loader's message
     * arrives, so the two threads do not touch it at once.
     */
    private List<BaseTreeBean> treeBeans = new ArrayList<>();

    /**
     * Found in the host activity by id; they exist only when the host's layout has drawer_layout
     * and drawer_content, as ApproveClassifyActivity's does.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_classify_level, null);
        ButterKnife.bind(this, view);
        // getArguments must not be null here; showClassifyFragment always supplies a bundle.
        callFrom = getArguments().getInt("callFrom", 0);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        mProgress.setVisibility(View.VISIBLE);
        // The handler is created on the UI thread before the loader starts, so its handleMessage
        // runs on the UI thread and can touch views.
        handler = new LevelHandler();
        new Thread(new LevelLoader()).start();
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBackKey();
    }

    private void registerBackKey() {
        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down event is consumed; the key-up and any other key return false
                // and pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void loadLocalLevels() {
        // Reads the cached type list stored under approve_type_list in the approve preferences; an
        // empty value leaves treeBeans as it is and the handler shows an empty list.
        String levelJson = SpUtils.getValue(getActivity(), "approve",
                "approve_type_list", "");
        LogUtils.d("DeviceClassicLevelFragment", levelJson);
        if (TextUtils.isEmpty(levelJson)) {
            return;
        }
        ApproveTypeListEntity approveTypeListEntity = new Gson()
                .fromJson(levelJson, ApproveTypeListEntity.class);
        // Appends rather than replaces, so entries already in treeBeans stay in the list.
        treeBeans.addAll(approveTypeListEntity.getData());
    }

    LevelHandler handler;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // In the drawer, back only closes the drawer; for other callFrom values the switch
                // falls through to popping the back stack.
                if (callFrom == 4) {
                    drawerLayout.closeDrawer(drawerContent);
                    return;
                }
                break;

            case R.id.btn_cancel:
                switch (callFrom) {
                    // Types 1 and 3 post an empty id and name to clear the caller's choice and
                    // leave at once; callFrom values not listed break out and just pop.
                    case 1:
                    case 3:
                        ApproveClassifyBeanEventBus cancelLevel = new ApproveClassifyBeanEventBus();
                        cancelLevel.setId("");
                        cancelLevel.setName("");
                        EventBus.getDefault().post(cancelLevel);
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                        return;
                    case 4:
                        // Reset the filter and reload the level list
                        ApproveClassifyBeanEventBus cancelLevel1 = new ApproveClassifyBeanEventBus();
                        cancelLevel1.setId("");
                        // ApproveClassifyActivity receives this in filter, clears its filterId and
                        // loads the full template list again.
                        EventBus.getDefault().post(cancelLevel1);
                        mProgress.setVisibility(View.VISIBLE);
                        // The new handler replaces the field before the thread starts, so the
                        // loader's message goes to it.
                        handler = new LevelHandler();
                        new Thread(new LevelLoader()).start();
                        return;
                }
                break;

            case R.id.btn_confirm:
                // Posted for every callFrom value; only the way the fragment is left differs
                // below.
                ApproveClassifyBeanEventBus selectedLevel = new ApproveClassifyBeanEventBus();
                selectedLevel.setId(selectedId);
                selectedLevel.setName(selectedName);
                selectedLevel.setPpath(selectedPpath);
                EventBus.getDefault().post(selectedLevel);

                if (callFrom == 4) {
                    drawerLayout.closeDrawer(drawerContent);
                    return;
                }
                break;
            default:
                // Clicks from views other than the three bound ids are ignored.
                return;
        }
        // Reached by back and confirm for any callFrom but 4, and by cancel for callFrom values
        // other than 1, 3 and 4.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    class LevelLoader implements Runnable {
        @Override
        public void run() {
            loadLocalLevels();
            // The message content is not read; any message tells the handler that loading has
            // finished.
            handler.sendEmptyMessage(0);
        }
    }

    class LevelHandler extends Handler {
        public LevelHandler() {
            super();
        }

        public LevelHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // In the drawer, the drawer is closed once loading finishes, so a reload started from
            // cancel also shuts it.
            if (callFrom == 4) {
                drawerLayout.closeDrawer(drawerContent);
            }

            mProgress.setVisibility(View.GONE);

            // Every entry is marked visible before display, so the list opens showing all types.
            for (BaseTreeBean bean : treeBeans) {
                bean.setVisible(true);  // 不隐藏
            }
            levelAdapter = new TreeNameAdapter(getActivity(), treeBeans);
            mLvLevelList.setAdapter(levelAdapter);
            mLvLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's clicked returns the bean for the tapped row, and the display
                    // name comes from the adapter's getStr rather than from the bean.
                    final BaseTreeBean bean = levelAdapter.clicked(position);
                    selectedId = bean.getId();
                    selectedPpath = bean.getPpath();
                    selectedName = levelAdapter.getStr();
                }
            });
        }
    }
}
