package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Only observers react to a pending contact change; the service keeps no state for it here.
 */
class InterpttService$UiNotifier$22 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onPendingContactChanged();
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$22(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
