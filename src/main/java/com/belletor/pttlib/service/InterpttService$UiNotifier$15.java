package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

class InterpttService$UiNotifier$15 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final User user;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onUserRemoved(user);
    }

    @Override
    protected void execute() {
        // A departing current talker has setLocalTalking(user, false) applied so the talking state
        // does not stay on for someone who left.
        if (user.iId == notifier.service.currentTalkerId) {
            notifier.service.setLocalTalking(user, false);
        }
    }

    InterpttService$UiNotifier$15(InterpttService.UiNotifier uinotifier, User user1) {
        uinotifier.super();
        notifier = uinotifier;
        user = user1;
    }
}
