package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

/**
 * Passes a found user to observers; it is not added to the service's users list.
 */
class InterpttService$UiNotifier$20 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final User user;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onUserSearched(user);
    }

    @Override
    public void execute() {
    }

    InterpttService$UiNotifier$20(InterpttService.UiNotifier uinotifier, User user1) {
        uinotifier.super();
        notifier = uinotifier;
        user = user1;
    }
}
