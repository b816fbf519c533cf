/*
 * Shows the parts class list as a checkable tree and reports the chosen classes. onCreateView
 * reads the starting id, name and "flag" from the arguments and schedules loadPartsClasses. The
 * ShopApi request answers through this fragment's ResponseCallback methods: onComplete fills the
 * list, and the three failure methods hide the progress bar and show a toast. The back, cancel and
 * confirm buttons either close the activity's drawer (when "flag" is true) or report 3, 2 or 1 to
 * the ClassSelectCallback. Cancel and confirm then post a PatrolFilterBeanTwo on the default
 * EventBus. When "flag" is false, setCallBack must be called before any button is pressed.
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CheckedTreeAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsClassEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartsFilterClassFragment extends BaseFragment implements ResponseCallback {
    ListView mLvDepartment;
    ProgressBar mProgress;
    TextView mTvTitle;

    private List<BaseTreeBean> treeBeans;
    private CheckedTreeAdapter adapter;
    private String partsClassName = "";
    private String partsClassId = "";
    /**
     * Read from the "flag" argument; getBoolean gives false when the key is absent, so a bundle
     * without it selects the callback path.
     */
    private Boolean isDrawerMode = false;
    private Handler handler = new Handler();
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private List<BaseTreeBean> data = new ArrayList<>();
    /**
     * Receives 1 for confirm, 2 for cancel and 3 for back, and is consulted only when isDrawerMode
     * is false.
     */
    private ClassSelectCallback callBack;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol_department_select, null);
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.parts_class));
        treeBeans = new ArrayList<>();
        // These stay as given until confirm reads the adapter or cancel clears them, so they are
        // what a confirm posts if the list never loaded.
        partsClassId = getArguments().getString("partsClassId");
        partsClassName = getArguments().getString("partsClassName");
        isDrawerMode = getArguments().getBoolean("flag");

        if (isDrawerMode) {
            // Looked up in the hosting activity rather than in this fragment's view, because the
            // drawer belongs to the activity layout.
            drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
            drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        }

        // The list request starts 150 ms later on the main looper. mProgress stays shown until
        // the answer or a failure arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPartsClasses();
            }
        }, 150L);

        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isDrawerMode) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    callBack.update(3);
                }
                break;
            case R.id.btn_cancel:
                // Cleared before the post below, so a cancel always sends an empty id and name.
                partsClassId = "";
                partsClassName = "";
                if (isDrawerMode) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    callBack.update(2);
                }
                EventBus.getDefault().post(new PatrolFilterBeanTwo(partsClassId, partsClassName));
                break;
            case R.id.btn_confirm:
                if (isDrawerMode) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    callBack.update(1);
                }
                // adapter exists only after a successful load. Until then the ids and names passed
                // in stay; after it they come from its checked entries.
                if (adapter != null) {
                    partsClassId = adapter.getIds();
                    partsClassName = adapter.getStr();
                }
                EventBus.getDefault().post(new PatrolFilterBeanTwo(partsClassId, partsClassName));
                break;
        }
    }

    /**
     * 获取配件分类列表
     */
    private void loadPartsClasses() {
        // The answer comes back through onComplete or through one of the three failure methods of
        // this fragment.
        ShopApi.getInstatnce().getPartsClassList(getActivity(), "", this);
    }

    @Override
    public void onComplete(String result) {
        // Hidden before parsing, so the spinner goes away even when the result is empty, carries a
        // returncode other than "0" or has no data. Those three cases leave the list empty and
        // show no toast.
        mProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            PartsClassEntity entity = new Gson().fromJson(result, PartsClassEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    data = entity.getData();
                    // Each bean is flagged visible before the list is handed to the adapter.
                    for (BaseTreeBean treeBean : data) {
                        treeBean.setVisible(true);
                    }
                    adapter = new CheckedTreeAdapter(getActivity(), data);
                    mLvDepartment.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        showLoadFailed();
    }

    @Override
    public void onError(NetResultEntity result) {
        showLoadFailed();
    }

    @Override
    public void onException() {
        showLoadFailed();
    }

    /**
     * Shared by onFailure, onError and onException, so every failure path hides the progress bar
     * and shows the same short toast.
     */
    private void showLoadFailed() {
        mProgress.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "获取配件分类失败", Toast.LENGTH_SHORT).show();
    }

    public void setCallBack(ClassSelectCallback callback) {
        this.callBack = callback;
    }

    /**
     * Implemented by the host when this list is not in drawer mode; the int tells the host which
     * button closed the list.
     */
    public interface ClassSelectCallback {
        void update(int type);
    }
}
