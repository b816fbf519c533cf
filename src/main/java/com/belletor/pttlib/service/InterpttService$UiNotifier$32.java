package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

class InterpttService$UiNotifier$32 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final User user;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onUserUpdated(user);
    }

    @Override
    public void execute() {
        // Every entry with the same iId is replaced; an unknown user is not added.
        for (User user1 : notifier.service.users) {
            if (user1.iId == user.iId) {
                notifier.service.users.set(notifier.service.users.indexOf(user1), user);
            }
        }
        // A current talker now in another channel stops talking locally; if either channel is
        // null, the state is left as is.
        if (user.iId == notifier.service.currentTalkerId && user.getChannel() != null && notifier.service.getCurrentChannel() != null && user.getChannel().id != notifier.service.getCurrentChannel().id) {
            notifier.service.setLocalTalking(user, false);
        }
    }

    InterpttService$UiNotifier$32(InterpttService.UiNotifier uinotifier, User user1) {
        uinotifier.super();
        notifier = uinotifier;
        user = user1;
    }
}
