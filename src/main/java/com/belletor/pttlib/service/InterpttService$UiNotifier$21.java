package com.belletor.pttlib.service;

import android.os.RemoteException;

import com.belletor.pttlib.service.model.Contact;

class InterpttService$UiNotifier$21 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final boolean accepted;
    final Contact contact;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onApplyContactReceived(accepted, contact);
    }

    @Override
    public void execute() {
        // Observers hear of both outcomes; sound 13 plays only when accepted is true.
        if (accepted) {
            notifier.service.playSound(13, 0);
        }
    }

    InterpttService$UiNotifier$21(InterpttService.UiNotifier uinotifier, boolean flag, Contact contact1) {
        uinotifier.super();
        notifier = uinotifier;
        accepted = flag;
        contact = contact1;
    }
}
