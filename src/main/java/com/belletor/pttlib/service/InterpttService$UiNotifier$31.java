package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$UiNotifier$31 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final boolean synced;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onSynced();
    }

    @Override
    public void execute() {
        // loggedIn is set before handleConnectStage runs so that call sees the new value;
        // observers get onSynced even when synced is false.
        notifier.service.loggedIn = synced;
        notifier.service.handleConnectStage();
    }

    InterpttService$UiNotifier$31(InterpttService.UiNotifier uinotifier, boolean flag) {
        uinotifier.super();
        notifier = uinotifier;
        synced = flag;
    }
}
