package net.priletra.apps.cobra.browser.host;

/**
 * Keeps two quick menu buttons in step, so that one of them is shown and the other hidden.
 * @see #updateToggle(QuickMenuAction)
 */
class ActionToggle {
    final BrowserPane pane;

    private QuickMenuAction firstAction = null;
    private QuickMenuAction secondAction = null;

    public ActionToggle(BrowserPane pane,
                        QuickMenuAction firstAction,
                        QuickMenuAction secondAction) {
        this.pane = pane;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    /**
     * Shows the button of the given action and hides the other one of the pair.
     * Actions outside the pair change nothing.
     */
    public void updateToggle(QuickMenuAction currentAction) {
        // The two checks are separate ifs. If both actions were equal, the second check would run
        // last and leave the button shown. quickMenu must exist; setupQuickMenu creates it
        // together with the toggles.
        if (currentAction == firstAction) {
            // Make first action visible and second hidden
            pane.quickMenu.getButtonItem(firstAction).show();
            pane.quickMenu.getButtonItem(secondAction).hide();
        }

        if (currentAction == secondAction) {
            // Make second action visible and first hidden
            pane.quickMenu.getButtonItem(firstAction).hide();
            pane.quickMenu.getButtonItem(secondAction).show();
        }
    }
}
