package net.priletra.caruta.flexwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOnReceiver extends BroadcastReceiver {
    final FlexWindowService owner;

    ScreenOnReceiver(FlexWindowService owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are ignored, so any broadcast delivered here reaches the
        // windows as screen on.
        owner.dispatchScreenOn();
    }
}
