package com.quarevel.bxt.ui;

import io.rong.imkit.RongIM;

/** Shows the unread chat count as the badge of BXTMainActivity's communication tile. */
class UnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
    private final BXTMainActivity activity;

    UnreadCountChangedListener(BXTMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageIncreased(int count) {
        activity.gridItems.get(2).setNewsExit(count > 0);
        activity.gridItems.get(2).setTexNum(String.valueOf(count));
        activity.gridAdapter.notifyDataSetChanged();
    }
}
