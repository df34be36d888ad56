package net.priletra.caruta.flexwindow;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FlexWindowService owner;
    private final FlexWindow window;
    private final WindowDecoration item;

    ItemClickListener(FlexWindowService owner, FlexWindow window, WindowDecoration item) {
        this.owner = owner;
        this.window = window;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        // The item is fixed at construction, so every click passes the same item to onItemClicked.
        this.window.onItemClicked(this.item);
    }
}
