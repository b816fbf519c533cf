package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.Channel;

class InterpttService$UiNotifier$23 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final Channel channel;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onChannelUpdated(channel);
    }

    @Override
    public void execute() {
        // The update replaces the first channel with the same id in place; an unknown id is not
        // added.
        for (int i = 0; i < notifier.service.channels.size(); i++) {
            Channel channel1 = notifier.service.channels.get(i);
            if (channel1 != null && channel1.id == channel.id) {
                notifier.service.channels.set(i, channel);
                break;
            }
        }

        if (notifier.service.getCurrentChannel() != null && notifier.service.getCurrentChannel().id == channel.id) {
            // mutes holds user ids as strings, so the current id is converted before lookup; being
            // muted in the current channel calls userPressUp.
            if (channel.mutes != null && channel.mutes.contains(String.valueOf(notifier.service.getCurrentUser().iId))) {
                notifier.service.userPressUp();
            }
        }
    }

    InterpttService$UiNotifier$23(InterpttService.UiNotifier uinotifier, Channel channel1) {
        uinotifier.super();
        notifier = uinotifier;
        channel = channel1;
    }
}
