package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.Channel;

class InterpttService$UiNotifier$1 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final com.belletor.pttlib.service.model.Channel channel;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        // The channel list is updated in every state, but observers hear of it only while
        // connected.
        if (notifier.service.connState == com.belletor.pttlib.service.InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            baseserviceobserver.onChannelAdded(channel);
        }
    }

    @Override
    public void execute() {
        // No check by id is made, so the same channel can be added twice.
        notifier.service.channels.add(channel);
    }

    InterpttService$UiNotifier$1(InterpttService.UiNotifier uinotifier, com.belletor.pttlib.service.model.Channel channel1) {
        uinotifier.super();
        notifier = uinotifier;
        channel = channel1;
    }
}
