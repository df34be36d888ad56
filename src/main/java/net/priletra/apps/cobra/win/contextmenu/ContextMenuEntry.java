/*
 * Pairs one menu operation with up to two optional extra values, which addEntry copies from its
 * arguments.
 */
package net.priletra.apps.cobra.win.contextmenu;

public class ContextMenuEntry
{
    
    public MenuOperation operation;
    public Object firstExtra = null;
    public Object secondExtra = null;
    
    public
    ContextMenuEntry(final MenuOperation operation) {
        super();
        this.operation = operation;
    }
    
}
