/*
 * Base class for clickable context menu rows. Its constructor runs initView, which prepares an
 * inflater, sets the row selector background and routes clicks through RowClickListener to
 * onItemClick. Subclasses extend initView and call setContentView to inflate a single content
 * layout that fills the row.
 */
package net.priletra.apps.cobra.win.contextmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.priletra.apps.cobra.R;
import net.priletra.caruta.helper.ResourceHelper;

public
abstract class
ContextMenuRow extends LinearLayout {
    
    private LayoutInflater inflater;
    private ResourceHelper helper;
    /**
     * Stays null until setContentView runs; after the first layout is set, later calls are
     * ignored.
     */
    private LinearLayout contentView = null;
    
    public
    ContextMenuRow(final Context context) {
        super(context);
        // initView runs from the constructor, so a subclass override runs before that subclass's
        // own constructor body and field initializers.
        initView();
    }
    
    public View
    inflateView(final int resource) {
        // Works only after initView has created the inflater; the returned view is not attached to
        // any parent.
        return inflater.inflate(resource, null);
    }
    
    @SuppressWarnings("WeakerAccess")
    protected void
    initView() {
        inflater      = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper        = new ResourceHelper(getContext());
        // Background
        setBackgroundResource(R.drawable.net_priletra_apps_cobra_listrow_selector);
        // Add listener
        setClickable(true);
        setOnClickListener(new RowClickListener(this));
    }
    
    /**
     * Does nothing by default; subclasses override it to react to a click on the row.
     */
    protected void
    onItemClick() {
    }
    
    @SuppressWarnings("WeakerAccess")
    protected LayoutParams
    getMatchParentMatchParentLayoutParam() {
        return new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    }
    
    public void
    setContentView(final int layout) {
        if (contentView == null) {
            // Create content
            contentView = (LinearLayout) inflateView(layout);
            // The layout's root must be a LinearLayout, since the inflated view is cast to one.
            contentView.setLayoutParams(getMatchParentMatchParentLayoutParam());
            addView(contentView);
        }
    }
    
}
