package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.Channel;

class InterpttService$UiNotifier$29 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onCurrentChannelChanged();
    }

    @Override
    public void execute() {
        notifier.service.lastJoinedUser = null;
        // The mic is reset to ready first; only channel 0 turns it back to not ready, and no
        // current channel leaves it ready.
        notifier.service.setMicState(InterpttService.MicState.MIC_READY);
        Channel channel = notifier.service.getCurrentChannel();
        if (channel != null) {
            if (channel.id == 0) {
                notifier.service.setMicState(InterpttService.MicState.MIC_NOREADY);
            } else {
                // Checked before lastPermanentChannelId is updated below, so nothing is spoken
                // until a permanent channel has been entered once.
                if (notifier.service.lastPermanentChannelId != 0) {
                    notifier.service.speak((new StringBuilder()).append("进入").append(notifier.service.digitsToChinese(channel.name)).append(",").append(channel.userCount).append("人").toString());
                }
                notifier.service.lastChannelId = channel.id;
                // Temporary channels update lastChannelId but not lastPermanentChannelId.
                if (!channel.isTemporary) {
                    notifier.service.lastPermanentChannelId = channel.id;
                }
            }
        }
        notifier.service.stopChannelScan();
        notifier.service.updateNotification();
        notifier.service.resetTalkTimer();
    }

    InterpttService$UiNotifier$29(InterpttService.UiNotifier uinotifier) {
        uinotifier.super();
        notifier = uinotifier;
    }
}
