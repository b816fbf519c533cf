package com.belletor.pttlib.service;

import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.view.AlarmAlert;

class InterpttService$UiNotifier$18 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final Channel channel;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
    }

    @Override
    public void execute() {
        // A channel the current user created is entered at once, with no prompt.
        if (channel.creatorId == notifier.service.getCurrentUser().iId) {
            notifier.service.enterChannel(channel.id);
        } else {
            // Stored here so the delayed decline can see whether the invitation is still pending.
            notifier.service.invitingChannel = channel;
            notifier.service.playSound(12, -1);
            // Decline the invitation automatically if it is still pending after 30 seconds
            (new Handler()).postDelayed(new InterpttService$UiNotifier$18$1(this), 30000L);
            Intent intent = new Intent();
            intent.setClass(notifier.service, AlarmAlert.class);
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a service
            // context.
            intent.addFlags(0x10000000);
            notifier.service.getApplicationContext().startActivity(intent);
            notifier.service.speak((new StringBuilder()).append(channel.creatorNick).append("呼叫").append(",音量减接受，音量加拒绝").toString());
        }
    }

    InterpttService$UiNotifier$18(InterpttService.UiNotifier uinotifier, Channel channel1) {
        uinotifier.super();
        notifier = uinotifier;
        channel = channel1;
    }
}
