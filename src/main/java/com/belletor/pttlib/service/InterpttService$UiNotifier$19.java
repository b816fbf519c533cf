package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Tells observers a recording finished; the service has nothing to update, so execute is empty.
 */
class InterpttService$UiNotifier$19 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onRecordFinished();
    }

    @Override
    protected void execute() {
    }

    InterpttService$UiNotifier$19(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
