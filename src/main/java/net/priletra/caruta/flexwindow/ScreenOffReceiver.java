package net.priletra.caruta.flexwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
    final FlexWindowService owner;

    ScreenOffReceiver(FlexWindowService owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are ignored, so any broadcast delivered here reaches the
        // windows as screen off.
        owner.dispatchScreenOff();
    }
}
