package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

class InterpttService$UiNotifier$10 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final int seconds;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        if (notifier.service.micState == com.belletor.pttlib.service.InterpttService.MicState.MIC_TALKING) {
            baseserviceobserver.onTalkingTimerTick(seconds);
        }
    }

    @Override
    public void execute() {
        User user = notifier.service.getCurrentUser();
        // Users with audioSource 4 may talk 120 s, others or no current user 60 s; sound 5 plays
        // on every tick in the last five seconds.
        if (user != null && user.audioSource == 4) {
            if (seconds >= 115) {
                notifier.service.playSound(5, 0);
                // At the limit userPressUp is called; the warning sound still plays first on that
                // tick.
                if (seconds >= 120) {
                    notifier.service.userPressUp();
                    return;
                }
            }
        } else if (seconds >= 55) {
            notifier.service.playSound(5, 0);
            if (seconds >= 60) {
                notifier.service.userPressUp();
                return;
            }
        }
    }

    InterpttService$UiNotifier$10(InterpttService.UiNotifier uinotifier, int i) {
        uinotifier.super();
        notifier = uinotifier;
        seconds = i;
    }
}
