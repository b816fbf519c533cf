package com.belletor.pttlib.service;

class InterpttService$ServiceNotifier$1 extends com.belletor.pttlib.service.InterpttService.ServiceNotifier.Broadcast {
    final InterpttService.ServiceNotifier notifier;
    final int stage;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver) {
    }

    @Override
    public void execute() {
        // Repeating the current stage is a no-op, so handleConnectStage runs once per actual
        // change; observers are never told of it here.
        if (notifier.service.connectStage != stage) {
            notifier.service.connectStage = stage;
            notifier.service.handleConnectStage();
        }
    }

    InterpttService$ServiceNotifier$1(InterpttService.ServiceNotifier servicenotifier, int i) {
        servicenotifier.super();
        notifier = servicenotifier;
        stage = i;
    }
}
