package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Applies the mute setting inside the service only; observers are not notified, so notifyObserver
 * is empty.
 */
class InterpttService$UiNotifier$2 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final boolean muted;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
    }

    @Override
    public void execute() {
        notifier.service.setAudioMuted(muted);
    }

    InterpttService$UiNotifier$2(InterpttService.UiNotifier uinotifier, boolean flag) {
        uinotifier.super();
        notifier = uinotifier;
        muted = flag;
    }
}
