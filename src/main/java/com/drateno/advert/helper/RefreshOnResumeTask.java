/*
 * Runnable that calls refreshOnResume on the receiver's helper with that helper's activity. Both
 * are read when it runs, not when it is built.
 */
package com.drateno.advert.helper;

final class RefreshOnResumeTask implements Runnable {
    private OnlineConfigReceiver receiver;

    RefreshOnResumeTask(OnlineConfigReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Refreshes the helper's own activity once the 500 ms delay after start has
        // passed.
        receiver.helper.refreshOnResume(receiver.helper.activity);
    }
}
