package com.drateno.advert.helper;

final class InitAdvertTask implements Runnable {
    private OnlineConfigReceiver receiver;

    InitAdvertTask(OnlineConfigReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Refreshes the helper's own activity once the 500 ms delay after start has
        // passed.
        receiver.factory.refreshOnResume(receiver.factory.activity);
    }
}
