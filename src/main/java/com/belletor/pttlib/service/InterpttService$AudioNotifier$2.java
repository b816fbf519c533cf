package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$AudioNotifier$2 extends com.belletor.pttlib.service.InterpttService.AudioNotifier.Broadcast {
    final InterpttService.AudioNotifier notifier;
    final short volume;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        // A RemoteException is printed and swallowed here, so a failing observer does not pass the
        // error on to the caller.
        try {
            baseserviceobserver.onNewVolumeData(volume);
            return;
        }
        catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }

    @Override
    public void execute() {
    }

    InterpttService$AudioNotifier$2(InterpttService.AudioNotifier audionotifier, short word) {
        audionotifier.super();
        notifier = audionotifier;
        volume = word;
    }
}
