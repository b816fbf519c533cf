package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Tells observers the talking timer was canceled; there is no service state to change, so execute
 * is empty.
 */
class InterpttService$UiNotifier$11 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onTalkingTimerCanceled();
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$11(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
