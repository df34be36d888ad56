/*
 * A clickable menu row that shows a caption and reports its bound entry to a listener when
 * clicked. Its layout is inflated inside the parent constructor through the overridden initView.
 * That is why setCaption can find the caption view right after construction, before bindEntry or
 * the listener setter have been called.
 */
package net.priletra.apps.cobra.win.contextmenu;

import android.content.Context;
import android.widget.TextView;

import net.priletra.apps.cobra.R;

public
class ContextMenuItem extends ContextMenuRow {
    
    private ContextMenuEntry entry;
    private ContextMenuItemListener listener;
    
    public
    ContextMenuItem(final Context context) {
        super(context);
    }
    
    public ContextMenuItem
    bindEntry(ContextMenuEntry entry) {
        this.entry = entry;
        return this;
    }
    
    @Override
    protected void
    initView() {
        // super.initView must run first, because it creates the inflater that setContentView uses.
        super.initView();
        setContentView(R.layout.net_priletra_apps_cobra_context_menu_item_layout);
    }
    
    @Override
    protected void
    onItemClick() {
        // A click that arrives before bindEntry reports a null entry.
        if (listener != null) listener.onItemSelected(this.entry);
    }
    
    /**
     * Sets the listener notified when this item is clicked
     *
     * @param listener listener
     */
    public void
    setOnContextMenuLayoutClickListener(final ContextMenuItemListener listener) {
        this.listener = listener;
    }
    
    public void
    setCaption(String caption) {
        ((TextView) findViewById(R.id.net_priletra_android_widget_pref_component_caption)).setText(caption);
    }
    
}
