package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.User;

class InterpttService$AudioNotifier$1 extends com.belletor.pttlib.service.InterpttService.AudioNotifier.Broadcast {
    final InterpttService.AudioNotifier notifier;
    final boolean talking;
    final com.belletor.pttlib.service.model.User user;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        // Only the end of talking resets the volume; the zero-volume run goes on its own thread so
        // its 100 ms sleeps never block this call.
        if (!talking) {
            (new Thread(new InterpttService$AudioNotifier$1$1(this))).start();
        }
    }

    @Override
    public void execute() {
        User user1;
        user1 = notifier.service.getCurrentUser();
        // Without a current user, neither audio focus nor the local talking state changes.
        if (user1 == null) {
            return;
        }

        if (talking) {
            // 3 is the music stream and 2 is transient focus gain in AudioManager's constants.
            notifier.service.audioManager.requestAudioFocus(notifier.service.audioFocusListener, 3, 2);
        } else {
            notifier.service.audioManager.abandonAudioFocus(notifier.service.audioFocusListener);
            int currentId = user1.iId;
            int userId = user.iId;
        }
        notifier.service.setLocalTalking(user, talking);
    }

    InterpttService$AudioNotifier$1(InterpttService.AudioNotifier audionotifier, boolean flag, User user1) {
        audionotifier.super();
        notifier = audionotifier;
        talking = flag;
        user = user1;
    }
}
