package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Relays the voice toggle to observers; the service itself does not record enabled here.
 */
class InterpttService$UiNotifier$25 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final boolean enabled;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onVoiceToggleChanged(enabled);
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$25(InterpttService.UiNotifier uinotifier, boolean flag) {
        uinotifier.super();
        notifier = uinotifier;
        enabled = flag;
    }
}
