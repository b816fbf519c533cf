package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the chosen order of the to-be-processed list in OrderManDetailActivity (intent_type "1"). */
class ToBeProcessedItemClickListener implements AdapterView.OnItemClickListener {
    private final ToBeProcessedFragment fragment;

    ToBeProcessedItemClickListener(ToBeProcessedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header takes position 0.
        Intent intent = new Intent(fragment.getActivity(), OrderManDetailActivity.class);
        intent.putExtra("order_id", fragment.dataList.get(position - 1).getId());
        intent.putExtra("intent_type", "1");
        fragment.startActivityForResult(intent, 1);
    }
}
