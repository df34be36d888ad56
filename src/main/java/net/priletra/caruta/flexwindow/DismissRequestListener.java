/*
 * Defers a back-press close by posting a DismissRunnable to the window's handler instead of
 * disposing directly.
 */
package net.priletra.caruta.flexwindow;

class DismissRequestListener implements BackPressListener {
    final FlexWindow window;

    DismissRequestListener(FlexWindow fxwnd) {
        window = fxwnd;
    }
    
    @Override
    public void onBackPressed() {
        window.getHandler().post(new DismissRunnable(this));
    }
}
