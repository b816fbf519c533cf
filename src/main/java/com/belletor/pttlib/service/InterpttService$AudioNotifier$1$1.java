package com.belletor.pttlib.service;

class InterpttService$AudioNotifier$1$1 implements Runnable {
    final InterpttService$AudioNotifier$1 task;

    InterpttService$AudioNotifier$1$1(InterpttService$AudioNotifier$1 audionotifier1) {
        task = audionotifier1;
    }

    @Override
    public void run() {
        // Pushes a zero volume ten times, 100 ms apart, so about one second; with no callback the
        // loop ends at once without waiting.
        int i = 0;
        do {
            if (i >= 10) {
                return;
            }
            if (task.notifier.service.audioCallback != null) {
                task.notifier.service.audioCallback.notifyVolume((short) 0);
                try {
                    Thread.sleep(100L);
                } catch (Exception exception) {
                }
            }
            ++i;
        } while (true);
    }
}
