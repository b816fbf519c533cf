/*
 * Shows the parts class list with CheckedTreeNameAdapter, where tapping a row picks a class, and
 * reports the pick. Like PartsFilterClassFragment, it reads its starting id, name and "flag" from
 * the arguments. It loads the list through ShopApi 150 ms after onCreateView, with this fragment
 * as the ResponseCallback. An item listener, installed only after a successful load, stores the
 * clicked bean's id and the adapter's getStr text. Back, cancel and confirm close the activity's
 * drawer when "flag" is true and otherwise pop the activity's fragment back stack. Cancel and
 * confirm then post the current id and name as a PatrolFilterBeanTwo on the default EventBus.
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CheckedTreeNameAdapter;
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

public class PartsFilterClassSingleFragment extends BaseFragment implements ResponseCallback {
    ListView mLvDepartment;
    ProgressBar mProgress;
    TextView mTvTitle;

    private List<BaseTreeBean> treeBeans;
    private CheckedTreeNameAdapter adapter;
    /**
     * These hold the starting arguments until a row is clicked; confirm posts whatever they hold
     * at that moment.
     */
    private String partsClassName = "";
    private String partsClassId = "";
    private Boolean isDrawerMode = false;
    private Handler handler = new Handler();
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private List<BaseTreeBean> data = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol_department_select, null);
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.parts_class));
        treeBeans = new ArrayList<>();
        partsClassId = getArguments().getString("partsClassId");
        partsClassName = getArguments().getString("partsClassName");
        // An absent "flag" reads as false, which selects the back-stack path.
        isDrawerMode = getArguments().getBoolean("flag");

        if (isDrawerMode) {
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
                    // popBackStackImmediate runs the pop synchronously; when the back stack is
                    // empty it only returns false.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                break;
            case R.id.btn_cancel:
                // Cleared first, so the cancel event carries an empty id and name.
                partsClassId = "";
                partsClassName = "";
                if (isDrawerMode) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                EventBus.getDefault().post(new PatrolFilterBeanTwo(partsClassId, partsClassName));
                break;
            case R.id.btn_confirm:
                if (isDrawerMode) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                // Unlike cancel, the fields are posted as they stand: the last clicked row, or the
                // arguments when no row was clicked.
                EventBus.getDefault().post(new PatrolFilterBeanTwo(partsClassId, partsClassName));
                break;
        }
    }

    /**
     * 获取配件分类列表
     */
    private void loadPartsClasses() {
        ShopApi.getInstatnce().getPartsClassList(getActivity(), "", this);
    }

    @Override
    public void onComplete(String result) {
        // The spinner is hidden before any check, so an empty result, a returncode other than "0"
        // or missing data ends with an empty list and no toast.
        mProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            PartsClassEntity entity = new Gson().fromJson(result, PartsClassEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (entity.getData() != null) {
                    data = entity.getData();
                    for (BaseTreeBean treeBean : data) {
                        treeBean.setVisible(true);
                    }
                    adapter = new CheckedTreeNameAdapter(getActivity(), data);
                    mLvDepartment.setAdapter(adapter);
                    mLvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The id comes from the bean that adapter.clicked returns for the
                            // tapped position. The name is read from getStr after that call, so it
                            // reflects the adapter's state once the click has been applied.
                            BaseTreeBean bean = adapter.clicked(position);
                            partsClassId = bean.getId();
                            partsClassName = adapter.getStr();
                        }
                    });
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
     * Used by all three failure callbacks. It leaves partsClassId and partsClassName untouched, so
     * confirm still posts the arguments.
     */
    private void showLoadFailed() {
        mProgress.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "获取配件分类失败", Toast.LENGTH_SHORT).show();
    }
}
