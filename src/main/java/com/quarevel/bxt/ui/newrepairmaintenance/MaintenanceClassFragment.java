/*
 * Lets the user pick one maintenance class for a department from a list fetched from the server,
 * and reports the choice as an EventBus MaintenanceClassBean. initData reads classId, className
 * and departmentId from the arguments, and 150 ms later the handler runs requestClassList.
 * onComplete parses the reply with Gson into classList and installs an adapter plus an item
 * listener that marks one row clicked and records its id and name. Confirm and cancel pop this
 * fragment and post an event, while back only pops it. The three failure callbacks hide the
 * progress bar and show a toast.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.TreeNodeAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.MaintenanceClassBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.TendTypeListsEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaintenanceClassFragment extends BaseFragment implements ResponseCallback {

    /**
     * Package-private so ButterKnife, bound in onCreateView, can assign them.
     */
    ImageView mIvBack;
    TextView mTvTitle;
    ListView mLvClass;
    Button mBtnCancel;
    Button mBtnConfirm;
    ProgressBar mProgress;

    /**
     * Bound to the looper of the thread that constructs the fragment; it is only used to delay the
     * first request.
     */
    private Handler handler = new Handler();
    /**
     * Seeded from the arguments, so confirm without tapping a row posts the caller's selection
     * unchanged.
     */
    private String classId = "";
    private String className = "";
    private String departmentId = "";
    private List<BaseTreeBean> treeBeans;

    /**
     * Filled by addAll and never cleared here; the item listener uses row positions as indexes
     * into it.
     */
    private List<TendTypeListsEntity.DataEntity> classList = new ArrayList<>();

    @Override
    protected void onPrepare() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        View view = inflater.inflate(R.layout.frg_maintenance_class, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {
        treeBeans = new ArrayList<>();
        // getArguments must be non-null; a missing key gives null rather than "".
        classId = getArguments().getString("classId");
        className = getArguments().getString("className");
        departmentId = getArguments().getString("departmentId");

        // The request runs 150 ms later through the handler rather than inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestClassList();
            }
        }, 150);
    }

    /**
     * 设置按钮点击事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel clears the selection first, so listeners receive an empty id and name.
                classId = "";
                className = "";
                // The bean is built from the fields after the pop, which leaves them unchanged.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                EventBus.getDefault().post(new MaintenanceClassBean(classId, className));
                break;
            case R.id.btn_confirm:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                EventBus.getDefault().post(new MaintenanceClassBean(classId, className));
                break;
            case R.id.iv_back:
                // Back posts no event, so listeners keep their previous selection.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    //获取分类
    private void requestClassList() {
        // This fragment is passed as the callback, so the reply arrives in onComplete or in one of
        // the three failure methods below.
        ShopApi.getInstatnce().getTendTypeLists(getActivity(), departmentId, "", "", this);
    }

    @Override
    public void onFailure(String errorMsg) {
        // An empty server message falls back to the fixed text.
        showLoadFailure(TextUtils.isEmpty(errorMsg) ? "获取分类失败" : errorMsg);
    }

    @Override
    public void onException() {
        showLoadFailure("获取分类失败");
    }

    @Override
    public void onError(NetResultEntity error) {
        showLoadFailure("获取分类失败");
    }

    private void showLoadFailure(String msg) {
        mProgress.setVisibility(View.GONE);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(String response) {
        // The bar is hidden first, so it also goes away when the reply is empty or carries a
        // non-zero code.
        mProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            final TendTypeListsEntity tree = gson.fromJson(response, TendTypeListsEntity.class);
            String code = tree.getReturncode();
            // Only returncode "0" with non-null data fills the list; any other reply leaves the
            // list empty and shows no message.
            if ("0".equals(code)) {
                if (tree.getData() != null) {
                    classList.addAll(tree.getData());
                    final TreeNodeAdapter adapter = new TreeNodeAdapter(getActivity(), classList);
                    mLvClass.setAdapter(adapter);
                    mLvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Single selection: the loop marks row i and clears every other row,
                            // so tapping row 2 of 4 leaves only row 2 clicked, and the adapter
                            // then redraws.
                            TendTypeListsEntity.DataEntity tree = classList.get(i);
                            for (int j = 0; j < classList.size(); j++) {
                                TendTypeListsEntity.DataEntity row = classList.get(j);
                                if (i == j) {
                                    row.setClicked(true);
                                } else {
                                    row.setClicked(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Only a tap changes classId and className, and confirm posts these
                            // values.
                            className = tree.getName();
                            classId = tree.getId();
                        }
                    });
                }
            }
        }

    }
}
