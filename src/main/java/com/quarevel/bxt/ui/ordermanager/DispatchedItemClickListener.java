package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the chosen order of the dispatched list in OrderManDetailActivity (intent_type "2"). */
class DispatchedItemClickListener implements AdapterView.OnItemClickListener {
    private final DispatchedFragment fragment;

    DispatchedItemClickListener(DispatchedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header takes position 0.
        Intent intent = new Intent(fragment.getActivity(), OrderManDetailActivity.class);
        intent.putExtra("order_id", fragment.dataList.get(position - 1).getId());
        intent.putExtra("intent_type", "2");
        fragment.startActivity(intent);
    }
}
