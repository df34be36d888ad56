/*
 * Posted task that finishes the given starter activity when the handler runs it.
 */
package net.priletra.apps.cobra;

class FinishTask implements Runnable {

    final BrowserStarterActivity activity;

    FinishTask(BrowserStarterActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
