package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Only observers are told the current user changed; no service state is touched, so execute is
 * empty.
 */
class InterpttService$UiNotifier$30 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onCurrentUserUpdated();
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$30(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
