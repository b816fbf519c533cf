package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

class InterpttService$UiNotifier$14 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final User user;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        // Observers hear only while connected; the users list grows in every state.
        if (notifier.service.connState == com.belletor.pttlib.service.InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            baseserviceobserver.onUserAdded(user);
        }
    }

    @Override
    public void execute() {
        notifier.service.users.add(user);
        int j = 0;
        if(user.getChannel()!=null){
            j = user.getChannel().id;
        }
        // Channel ids 0 and -1, or a missing channel, never match; only another user joining the
        // current channel is recorded as lastJoinedUser.
        if (j != 0 && j != -1 && notifier.service.getCurrentChannel() != null && notifier.service.getCurrentUser() != null && j == notifier.service.getCurrentChannel().id && user.iId != notifier.service.getCurrentUser().iId) {
            // Sound 11 plays only in temporary channels.
            if (notifier.service.getCurrentChannel().isTemporary) {
                notifier.service.playSound(11, 0);
            }
            notifier.service.lastJoinedUser = user;
        }
    }

    InterpttService$UiNotifier$14(InterpttService.UiNotifier uinotifier, User user1) {
        uinotifier.super();
        notifier = uinotifier;
        user = user1;
    }
}
