package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens an accepted, not yet started order of the old wait-repair tab in the old order detail. */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ErWaitRepairFragment fragment;

    OrderItemClickListener2(ErWaitRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header takes position 0.
        Intent intent = new Intent(fragment.getActivity(), ErOrderDetailActivity.class);
        intent.putExtra("order_id", fragment.dataList.get(position - 1).getId());
        intent.putExtra("intent_type", "2");
        intent.putExtra("is_repair_state", "1");
        fragment.startActivity(intent);
    }
}
