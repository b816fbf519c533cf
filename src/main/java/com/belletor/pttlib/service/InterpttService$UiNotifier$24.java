package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$UiNotifier$24 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        // Contact changes reach observers only while connected; otherwise the call does nothing.
        if (notifier.service.connState == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            baseserviceobserver.onContactChanged();
        }
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$24(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
