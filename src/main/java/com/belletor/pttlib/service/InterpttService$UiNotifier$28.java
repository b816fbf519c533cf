package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$UiNotifier$28 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final boolean listening;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onListenChanged(listening);
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$28(InterpttService.UiNotifier uinotifier, boolean flag) {
        uinotifier.super();
        notifier = uinotifier;
        listening = flag;
    }
}
