/*
 * Restores a minimized window when its notification is tapped: the window name from the broadcast
 * is looked up, its notification cancelled and the window shown again.
 */
package net.priletra.caruta.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.priletra.caruta.flexwindow.TouchTarget;

public class NotificationReceiver extends BroadcastReceiver {

    private HoverService service;

    public NotificationReceiver(HoverService service) {
        this.service = service;
    }

    /**
     * ブロードキャストの受信（インテント）
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知領域にあるメニューに渡された値が送られてくる
        String hoverWindow2 = intent.getStringExtra(HoverWindowIntents.windowIdExtraName);
        MinimizableWindow hoverWindow = this.service.findWindowByName(hoverWindow2);
        // Runs before the null check; a null window is not tracked by the controller, so the
        // cancel does nothing.
        this.service.cancelNotification(hoverWindow);
        if (hoverWindow != null) {
            hoverWindow.show();
            this.service.handleOnInsideOutsideTouch(TouchTarget.TOUCH_INSIDE);
        }

    }

}
