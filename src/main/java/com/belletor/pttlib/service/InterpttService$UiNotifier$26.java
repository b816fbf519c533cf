package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Hands the channel id and members string to observers as given; nothing is parsed or stored in
 * the service.
 */
class InterpttService$UiNotifier$26 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final int channelId;
    final String members;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onMembersGot(channelId, members);
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$26(InterpttService.UiNotifier uinotifier, int i, String s) {
        uinotifier.super();
        notifier = uinotifier;
        channelId = i;
        members = s;
    }
}
