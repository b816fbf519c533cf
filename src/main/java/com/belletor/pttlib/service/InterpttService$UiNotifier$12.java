package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.Channel;

class InterpttService$UiNotifier$12 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    /**
     * Set only by execute; stays null when no channel has the id, and observers are then passed
     * null.
     */
    Channel removedChannel;
    final int channelId;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onChannelRemoved(removedChannel);
    }

    @Override
    public void execute() {
        // Only the first channel with the id is removed.
        for (int i = 0; i < notifier.service.channels.size(); i++) {
            Channel channel1 = notifier.service.channels.get(i);
            if (channel1 != null && channel1.id == channelId) {
                removedChannel =  notifier.service.channels.remove(i);
                break;
            }
        }

        // If the removed channel is the current one, enterChannel(0) is called.
        if (notifier.service.getCurrentChannel() != null && channelId == notifier.service.getCurrentChannel().id) {
            notifier.service.enterChannel(0);
        }
    }

    InterpttService$UiNotifier$12(InterpttService.UiNotifier uinotifier, int i) {
        uinotifier.super();
        notifier = uinotifier;
        channelId = i;
    }
}
