/*
 * Shows a cached list of device classification levels and reports the user's pick back through
 * EventBus. onCreateView starts a background thread that parses the cached JSON into levelList and
 * then messages LevelHandler. On the main thread, LevelHandler hides the progress bar, fills the
 * list and stores each tapped item into the selected* fields. Confirm posts those fields, while
 * cancel, the back icon and the hardware back key post empty strings; each of these then pops this
 * fragment off the back stack.
 */
package com.quarevel.bxt.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SelectedTypeAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.DeviceClassicLevelBeanEventBus;
import com.quarevel.bxt.entity.DeviceClassicLevelEntity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceClassicLevelFragment extends BaseFragment {
    LevelHandler handler;
    ProgressBar mProgress;
    ImageView mIvBack;
    ListView mLvLevelList;
    Button mBtnCancel;
    Button mBtnConfirm;
    private SelectedTypeAdapter adapter;
    private List<BaseTreeBean> firstLevelList;
    private List<BaseTreeBean> secondLevelList;
    private List<BaseTreeBean> thirdLevelList;
    /**
     * Selection shared by the item listener and every exit path; empty strings mean nothing was
     * chosen, and they are what cancel and back send.
     */
    private String selectedId = "";
    private String selectedName = "";
    private String selectedPpath = "";
    /**
     * Filled on the loader thread and read on the main thread only after LevelHandler receives its
     * message.
     */
    private List<BaseTreeBean> levelList = new ArrayList<BaseTreeBean>();

    @Override
    protected void initData() {

    }


    /**
     * 点击监听事件，取消和返回时清空已选项
     */
    public void onClick(View view) {
        // Assigned in each handled case; the default case returns, so the shared posting code
        // below runs only for the three buttons.
        DeviceClassicLevelBeanEventBus event;
        switch (view.getId()) {
            // Confirm keeps the current selection, so the event carries whatever the last item
            // click stored, or empty strings if no item was tapped.
            case R.id.btn_confirm:
                event = new DeviceClassicLevelBeanEventBus();

                break;
            case R.id.iv_back:
                selectedId = "";
                selectedName = "";
                selectedPpath = "";
                event = new DeviceClassicLevelBeanEventBus();
                break;
            case R.id.btn_cancel:
                selectedId = "";
                selectedName = "";
                selectedPpath = "";
                event = new DeviceClassicLevelBeanEventBus();
                break;
            default:
                return;
        }
        event.setId(selectedId);
        event.setName(selectedName);
        event.setPpath(selectedPpath);
        EventBus.getDefault().post(event);
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }


    /**
     * 加载界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_device_classic_level, null);
        ButterKnife.bind(this, view);
        firstLevelList = new ArrayList<>();
        secondLevelList = new ArrayList<>();
        thirdLevelList = new ArrayList<>();
        mProgress.setVisibility(View.VISIBLE);
        // Created here on the main thread, so the no-argument Handler attaches to the main looper;
        // it must exist before the thread starts, because LevelLoadTask uses it.
        handler = new LevelHandler();
        new Thread(new LevelLoadTask()).start();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindBackKey();
    }

    /**
     * 监听系统back键
     */
    private void bindBackKey() {
        // The root view must be focusable and focused, or key events, including back, never reach
        // the key listener.
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 监听到返回按钮点击事件
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    selectedId = "";
                    selectedName = "";
                    selectedPpath = "";
                    DeviceClassicLevelBeanEventBus levelEvent = new DeviceClassicLevelBeanEventBus();
                    levelEvent.setId(selectedId);
                    levelEvent.setName(selectedName);
                    levelEvent.setPpath(selectedPpath);
                    EventBus.getDefault().post(levelEvent);
                    //对Fragment添加的管理
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * 加载缓存的类型分类
     */
    private void loadCachedLevels() {
        String levels = SpUtils.getValue(getActivity(), "device", "device_type_json", "");
        LogUtils.d("DeviceClassicLevelFragment", levels);
        // With no cache, levelList stays empty; the handler message is still sent, so the progress
        // bar hides and an empty list appears.
        if (TextUtils.isEmpty(levels)) {

            return;
        }
        Gson gson = new Gson();
        DeviceClassicLevelEntity levelEntity = gson.fromJson(levels, DeviceClassicLevelEntity.class);
        // addAll appends, so levelList grows if the loader runs again on the same fragment
        // instance.
        levelList.addAll(levelEntity.getData());
    }


    class LevelLoadTask implements Runnable {
        @Override
        public void run() {
            loadCachedLevels();
            // Message 0 carries no data; the handler treats any message as loading finished.
            handler.sendEmptyMessage(0);
        }
    }

    // 刷新界面
    class LevelHandler extends Handler {
        public LevelHandler() {
        }

        public LevelHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, where views may be changed; every item is set visible
            // before the adapter is built.
            mProgress.setVisibility(View.GONE);
            for (BaseTreeBean baseTreeBean : levelList) {
                baseTreeBean.setVisible(true);
            }
            adapter = new SelectedTypeAdapter(getActivity(), levelList);
            mLvLevelList.setAdapter(adapter);
            mLvLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The tapped bean supplies the id and Ppath, while the name comes from the
                    // adapter's getStr().
                    BaseTreeBean clicked = adapter.clicked(position);
                    selectedId = clicked.getId();
                    selectedPpath = clicked.getPpath();
                    selectedName = adapter.getStr();
                }
            });
        }
    }
}
