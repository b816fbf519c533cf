package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Relays a message to every observer's onShowToast; nothing in the service changes, so execute is
 * empty.
 */
class InterpttService$UiNotifier$16 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final String message;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onShowToast(message);
    }

    @Override
    protected void execute() {
    }

    InterpttService$UiNotifier$16(InterpttService.UiNotifier uinotifier, String s) {
        uinotifier.super();
        notifier = uinotifier;
        message = s;
    }
}
