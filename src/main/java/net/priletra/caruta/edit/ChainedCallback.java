/*
 * Wraps an optional Updatable as the window's move-end listener, so update does nothing when the
 * wrapped Updatable is null.
 */
package net.priletra.caruta.edit;

class ChainedCallback implements Updatable {
    final MinimizableWindow owner;
    private final Updatable updatable;

    ChainedCallback(MinimizableWindow owner, Updatable updatable) {
        this.owner = owner;
        this.updatable = updatable;
    }

    @Override
    public void update() {
        if (updatable != null)
            updatable.update();
    }
}
