/*
 * Binds the stock-entry screen's views to an AddWarehouseActivity and sends clicks on seven
 * controls to its onViewClicked. The constructor works through the layout in one pass. Plain views
 * are cast straight into activity fields, and views that are both fields and click targets are
 * looked up once, cast for the field and given a debouncing listener. Each click target is also
 * kept in a field of this binding so unbind can detach it later. unbind clears the activity's
 * fields and these click views, and it may run once only, because target is set to null first.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AddWarehouseActivity_ViewBinding implements Unbinder {
    private AddWarehouseActivity target;

    /**
     * Seven click targets: six are also activity fields, while submit exists only as a click
     * target, yet all seven are kept here for unbind.
     */
    private View viewWarehouseType;
    private View viewSupplier;
    private View viewBackMan;
    private View viewIv4;
    private View viewIv5;
    private View viewWarehouseSelect;
    private View viewSubmit;

    public AddWarehouseActivity_ViewBinding(AddWarehouseActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // binding is made.
        this(target, target.getWindow().getDecorView());
    }

    public AddWarehouseActivity_ViewBinding(final AddWarehouseActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the error raised when this id is missing or is
        // not a TextView.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvWarehouseSelect = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_select, "field 'mTvWarehouseSelect'", TextView.class);
        target.mTvWarehouseType = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_type, "field 'mTvWarehouseType'", TextView.class);
        target.mLlAddWarehouse = Utils.findRequiredViewAsType(source, R.id.ll_add_warehouse, "field 'mLlAddWarehouse'", LinearLayout.class);
        target.mTvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'mTvSupplier'", TextView.class);
        target.mTvBackMan = Utils.findRequiredViewAsType(source, R.id.tv_back_man, "field 'mTvBackMan'", TextView.class);
        target.mRvCheckMan = Utils.findRequiredViewAsType(source, R.id.rv_check_man, "field 'mRvCheckMan'", RecyclerView.class);
        // One lookup serves both the field and the listener: findRequiredView gets the view and
        // castView checks its type for mRlWarehouseType, and the description names both uses so a
        // failure points at both.
        view = Utils.findRequiredView(source, R.id.rl_warehouse_type, "field 'mRlWarehouseType' and method 'onViewClicked'");
        target.mRlWarehouseType = Utils.castView(view, R.id.rl_warehouse_type, "field 'mRlWarehouseType'", RelativeLayout.class);
        viewWarehouseType = view;
        // Every listener forwards to the same onViewClicked, passing the clicked view so the
        // activity can branch on it; debouncing guards against rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_supplier, "field 'mRlSupplier' and method 'onViewClicked'");
        target.mRlSupplier = Utils.castView(view, R.id.rl_supplier, "field 'mRlSupplier'", RelativeLayout.class);
        viewSupplier = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back_man, "field 'mRlBackMan' and method 'onViewClicked'");
        target.mRlBackMan = Utils.castView(view, R.id.rl_back_man, "field 'mRlBackMan'", RelativeLayout.class);
        viewBackMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three fields are typed as plain View, so no cast or type check is needed and
        // findRequiredView is enough.
        target.mVView = Utils.findRequiredView(source, R.id.v_view, "field 'mVView'");
        target.mVView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'mVView1'");
        target.mVView2 = Utils.findRequiredView(source, R.id.v_view2, "field 'mVView2'");
        // iv4 and iv5 are image views that serve both as fields and as click targets, bound the
        // same way as the row layouts above.
        view = Utils.findRequiredView(source, R.id.iv4, "field 'mIv4' and method 'onViewClicked'");
        target.mIv4 = Utils.castView(view, R.id.iv4, "field 'mIv4'", ImageView.class);
        viewIv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlCheckMan = Utils.findRequiredViewAsType(source, R.id.ll_check_man, "field 'mLlCheckMan'", LinearLayout.class);
        target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv5, "field 'mIv5' and method 'onViewClicked'");
        target.mIv5 = Utils.castView(view, R.id.iv5, "field 'mIv5'", ImageView.class);
        viewIv5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'mEtLog'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_warehouse_select, "field 'mRlWarehouseSelect' and method 'onViewClicked'");
        target.mRlWarehouseSelect = Utils.castView(view, R.id.rl_warehouse_select, "field 'mRlWarehouseSelect'", RelativeLayout.class);
        viewWarehouseSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlCustomParam = Utils.findRequiredViewAsType(source, R.id.ll_custom_param, "field 'mLlCustomParam'", LinearLayout.class);
        // The submit control has no activity field, so the listener is bound and the view is saved
        // only in viewSubmit.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddWarehouseActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise fail on the click views that
        // were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the activity holding no views after unbind, so any later use
        // of these fields there sees null.
        target.mTvTopviewTitle = null;
        target.mTvWarehouseSelect = null;
        target.mTvWarehouseType = null;
        target.mLlAddWarehouse = null;
        target.mTvSupplier = null;
        target.mTvBackMan = null;
        target.mRvCheckMan = null;
        target.mRlWarehouseType = null;
        target.mRlSupplier = null;
        target.mTvPersonName = null;
        target.mRlBackMan = null;
        target.mVView = null;
        target.mVView1 = null;
        target.mVView2 = null;
        target.mIv4 = null;
        target.mLlCheckMan = null;
        target.mTvTypeName = null;
        target.mIv5 = null;
        target.mEtLog = null;
        target.mRlWarehouseSelect = null;
        target.mLlCustomParam = null;

        // Listeners capture target, so each is removed before its view reference is dropped;
        // otherwise the view tree would keep the activity reachable.
        viewWarehouseType.setOnClickListener(null);
        viewWarehouseType = null;
        viewSupplier.setOnClickListener(null);
        viewSupplier = null;
        viewBackMan.setOnClickListener(null);
        viewBackMan = null;
        viewIv4.setOnClickListener(null);
        viewIv4 = null;
        viewIv5.setOnClickListener(null);
        viewIv5 = null;
        viewWarehouseSelect.setOnClickListener(null);
        viewWarehouseSelect = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
