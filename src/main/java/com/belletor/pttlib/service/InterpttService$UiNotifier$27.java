package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$UiNotifier$27 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final int channelId;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
    }

    @Override
    public void execute() {
        // Only an event for the channel the user is in calls userPressUp; other channel ids are
        // ignored, and observers are not told.
        if (notifier.service.getCurrentChannel() != null && notifier.service.getCurrentChannel().id == channelId) {
            notifier.service.userPressUp();
        }
    }

    InterpttService$UiNotifier$27(InterpttService.UiNotifier uinotifier, int i) {
        uinotifier.super();
        notifier = uinotifier;
        channelId = i;
    }
}
