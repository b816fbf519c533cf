package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Forwards the denied permission and its requestCode to observers as given; the service takes no
 * action itself.
 */
class InterpttService$UiNotifier$3 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final String permission;
    final int requestCode;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onPermissionDenied(permission, requestCode);
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$3(InterpttService.UiNotifier uinotifier, String s, int i) {
        uinotifier.super();
        notifier = uinotifier;
        permission = s;
        requestCode = i;
    }
}
