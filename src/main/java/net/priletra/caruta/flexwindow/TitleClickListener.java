package net.priletra.caruta.flexwindow;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final FlexWindowService owner;
    private final FlexWindow window;

    TitleClickListener(FlexWindowService owner, FlexWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        // Any click is the close button press, and the clicked view is not inspected.
        this.window.onCloseButton();
    }
}
