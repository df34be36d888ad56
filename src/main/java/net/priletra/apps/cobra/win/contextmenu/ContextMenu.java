/*
 * Shows menu operations in a dialog window as clickable rows, with optional category headers and
 * an optional scrolling title. Callers add entries with addEntry, may set a select listener, then
 * call buildView. Each row click goes through one shared forwarder, which hands the menu and the
 * clicked entry to the select listener. loadStyle hides the window's own title, turns off dragging
 * and resizing, and sets a close button that asks the menu to close. The window is sized through
 * WindowSizer and configured as single-instance.
 */
package net.priletra.apps.cobra.win.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.ScrollTextView;
import net.priletra.android.widget.pref.DividerView;
import net.priletra.android.widget.pref.PrefCategory;
import net.priletra.apps.cobra.R;
import net.priletra.caruta.edit.BaseDialogWindow;
import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

/**
 * Entries are collected with addEntry, then turned into rows once, by buildView.
 */
public
class ContextMenu extends BaseDialogWindow {
    
    /**
     * Raw list of ContextMenuEntry objects kept in the order they were added; that order is the
     * order of the rows.
     */
    private final List           entries      = new ArrayList();
    /**
     * A single forwarder serves every item. It reads selectListener at click time, so setSelectListener can
     * be called after the view is built.
     */
    private final ContextMenuItemListener itemListener = new ContextMenuForwarder(this);
    /**
     * Package-private so ContextMenuForwarder can read it; while it is null, item clicks are
     * dropped.
     */
    ContextMenuSelectListener selectListener;
    /**
     * Null until buildView inflates the layout; a non-null value marks the view as already built.
     */
    private LinearLayout         container;
    
    @Override
    public void
    loadStyle() {
        // The base style is applied first, so the settings below override it.
        super.loadStyle();
        setBackgroundResource2(R.drawable.net_priletra_apps_cobra_context_menu_background);
        setTitle("");
        setDefaultAlpha(0.9f);
        setDragAllowed(false);
        notifyModalChanged(false);
        setResizable(false);
        setContentVisible(false);
        setTitleVisible(false);

        // The negative button serves as the close control; its listener calls requestClose on this
        // menu.
        setNegativeButton(
            formatString(R.string.dialog__common_close_button_caption),
            new CloseButtonListener(this));
    }

    @Override
    protected void
    onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // The scrolling title gets the new width so its scrolling follows the window size; it is
        // visible only when buildView received a title with text.
        ScrollTextView stv = (ScrollTextView) container.findViewById(R.id.cobra_stv_context_menu__scrolling_text_view);
        if (stv.getVisibility() == View.VISIBLE) {
            stv.setForceFixedMeasuredWidth(width);
            stv.updateScrolling();
        }
    }
    
    public void
    setSelectListener(final ContextMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    
    public void
    buildView(final ContextMenuTitle title) {
        // The view is built only once; later calls, even with a different title, leave the
        // existing rows unchanged.
        if (container != null) return;
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addContent at the end attaches it to the window.
        container = (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_context_menu_layout, null);
        
        TextView tv = (TextView) container.findViewById(R.id.cobra_tv_context_menu__selection_category);
        ScrollTextView stv = (ScrollTextView) container.findViewById(R.id.cobra_stv_context_menu__scrolling_text_view);
        
        // The category label and the scrolling text are both shown only when the title and its
        // text are non-null; otherwise both are set to GONE.
        if ((title != null) && (title.text != null)) {
            tv.setVisibility(View.VISIBLE);
            stv.setVisibility(View.VISIBLE);
            stv.setScrollingText(title.text);
        } else {
            tv.setVisibility(View.GONE);
            stv.setVisibility(View.GONE);
        }
        
        LinearLayout lv =  (LinearLayout) container.findViewById(R.id.cobra_ll_context_menu__lv_holder);
        final int    numEntries = entries.size();
        for (int i = 0; i < numEntries; i++) {
            // Add entries in the list
            final ContextMenuEntry pce = (ContextMenuEntry) entries.get(i);
            // add the string
            final MenuOperation mo = pce.operation;
            String caption = formatString(mo.getLabelResId());
            // An item is created for every entry, but only non-category entries place it in the
            // list; a category adds a header with the same label instead.
            ContextMenuItem item = new ContextMenuItem(getContext());
            item.setCaption(caption);
            item.bindEntry(pce);
            item.setOnContextMenuLayoutClickListener(itemListener);
            
            DividerView divider = new DividerView(getContext());
            
            // For entries [category A, op1, op2, category B, op3] the rows come out as header A,
            // op1, divider, op2, header B, op3; no divider follows a header or precedes the first
            // row.
            if (mo.isCategory()) {
                PrefCategory cat = new PrefCategory(getContext())
                    .setTitle(mo.getLabelResId())
                    .setTopMargin(toPixel(2f))
                    .setDividerColor(Color.rgb(0x33, 0x33, 0x33));
                lv.addView(cat);
            } else {
                // Divider only between two consecutive non-category rows
                if ((i > 0) && !(((ContextMenuEntry) entries.get(i - 1)).operation.isCategory())) {
                    lv.addView(divider);
                }
                
                lv.addView(item);
            }
        }
        
        // Attaches the finished rows to the window; entries added after this point are not shown.
        addContent(container);
    }
    
    public void
    addEntry(final MenuOperation mo, final Object... param) {
        final ContextMenuEntry entry = new ContextMenuEntry(mo);
        // param is null only when a caller passes an explicit null array, and extras beyond the
        // second are ignored. For addEntry(op, url) only firstExtra is set and secondExtra stays
        // null.
        if (param != null) {
            if (param.length > 0) entry.firstExtra = param[0];
            if (param.length > 1) entry.secondExtra = param[1];
        }
        
        entries.add(entry);
    }
    
    public void
    buildView() {
        // A null title hides both title views.
        buildView((ContextMenuTitle)null);
    }
    
    @Override
    public SizeSettings
    getMenu() {
        return new WindowSizer().createSizing(this, 0.8f);
    }
    
    public void
    clearEntries() {
        // Only a later first build sees the cleared list; rows already built stay, because
        // buildView returns early once the view exists.
        entries.clear();
    }
    
    @Override
    public InstanceConfig
    getPlugin() {
        final InstanceConfig config = new InstanceConfig();
        config.setMode(InstanceMode.SINGLE_INSTANCE);
        return config;
    }
    
}
