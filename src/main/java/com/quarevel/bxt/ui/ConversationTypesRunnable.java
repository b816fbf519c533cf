package com.quarevel.bxt.ui;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/** Registers BXTMainActivity's unread-count listener for the given conversation types. */
class ConversationTypesRunnable implements Runnable {
    private final BXTMainActivity activity;
    private final Conversation.ConversationType[] types;

    ConversationTypesRunnable(BXTMainActivity activity, Conversation.ConversationType[] types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public void run() {
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(activity.unreadCountListener, types);
    }
}
