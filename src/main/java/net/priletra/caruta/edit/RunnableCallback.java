/*
 * Adapts a Runnable to Updatable. onConfigurationChanged uses it to rerun the layout once
 * expansion starts.
 */
package net.priletra.caruta.edit;

class RunnableCallback implements Updatable {
    final MinimizableWindow owner;
    private final Runnable runnable;

    RunnableCallback(MinimizableWindow owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void update() {
        runnable.run();
    }
}
