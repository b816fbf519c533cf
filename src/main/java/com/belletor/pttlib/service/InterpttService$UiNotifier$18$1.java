package com.belletor.pttlib.service;

class InterpttService$UiNotifier$18$1 implements Runnable {
    final InterpttService$UiNotifier$18 owner;

    InterpttService$UiNotifier$18$1(InterpttService$UiNotifier$18 class18) {
        owner = class18;
    }

    @Override
    public void run() {
        // Declines only if an invitation is still pending when the delay ends.
        if (owner.notifier.service.invitingChannel != null) {
            owner.notifier.service.acceptInvitation(false);
        }
    }
}
