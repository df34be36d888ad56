package net.priletra.android.widget;

/**
 * Called once, when a {@link ScrollTextView} has drawn for the first time.
 */
public interface FirstDrawCallback {
    void onFirstDraw();
}
