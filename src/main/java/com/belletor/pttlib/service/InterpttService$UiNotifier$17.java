package com.belletor.pttlib.service;

import android.os.RemoteException;

/**
 * Relays state and the playing flag to observers as given; the service takes no action of its own.
 */
class InterpttService$UiNotifier$17 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final int state;
    final boolean playing;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onPlaybackChanged(state, playing);
    }

    @Override
    protected void execute() {
    }

    InterpttService$UiNotifier$17(InterpttService.UiNotifier uinotifier, int i, boolean flag) {
        uinotifier.super();
        notifier = uinotifier;
        state = i;
        playing = flag;
    }
}
