/*
 * Provides a dialog window that sizes itself to its content. loadStyle sets up a modal, fixed,
 * resizable window on the autosized dialog layout and installs a LayoutPositionListener. When the
 * window's size is reported, that listener records the frame-to-area offsets here and hooks the
 * shared layoutChangeListener onto the content and button holders, whose first sizes drive the
 * final resize. Subclasses add views through addContent and react in onSizeChanged.
 */
package net.priletra.caruta.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.priletra.caruta.flexwindow.InstanceConfig;
import net.priletra.caruta.flexwindow.InstanceMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.flexwindow.wrapped_layout.FlexLinearLayout;
import net.priletra.caruta.flexwindow.wrapped_layout.SizeChangedListener;
import net.priletra.caruta.resourceid.AutosizedDialogIds;
import net.priletra.caruta.helper.StringUtils;
import net.priletra.caruta.helper.WindowSizer;

public abstract class BaseDialogWindow extends MinimizableWindow {
    /**
     * One listener per window is shared by both holders; it counts their callbacks in its own
     * fields, so replacing it between them would lose the count.
     */
    final SizeChangedListener layoutChangeListener = new LayoutSizeListener(this);
    AutosizedDialogIds layoutIds2;
    int contentOffsetX = 0;
    int contentOffsetY = 0;

    /**
     * Reveals the dialog button and wires the click listener; a null or empty message keeps the
     * layout's label, and this is returned for chaining.
     */
    public BaseDialogWindow setNegativeButton(String msg,
            final View.OnClickListener onClickListener) {

        final Button btn = (Button) findViewById2(layoutIds2.getDialogPositiveButtonSecond());
        btn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(msg)) {
            btn.setText(msg);
        }
        btn.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        // The id set must exist before any findViewById2 call below or in the listeners, all of
        // which read layoutIds2.
        layoutIds2 = new AutosizedDialogIds(getContext());
        notifyModalChanged(false);
        setTitleSize(16.0f);
        setButtonPadding(5.0f);
        setTitle("");
        setTitleVisible(false);
        notifyModalChanged(true);
        setLayoutId(layoutIds2.getAutosizedDialogView());
        // Installs the listener that computes contentOffsetX and contentOffsetY and attaches
        // layoutChangeListener to both holders.
        setSizeListener(new LayoutPositionListener(this));

        setButtonsEnabled(false);
        setDraggable2(false);
        notifyModalChanged(false);
        setDragAllowed(false);
        setResizeEnabled(true);
        setContentVisible(false);

        Button btn = (Button) findViewById2(layoutIds2.getDialogNegativeButtonSecond());
        Button btn2 = (Button) findViewById2(layoutIds2.getDialogPositiveButtonSecond());
        Button btn3 = (Button) findViewById2(layoutIds2.getDialogNeutralButton());
    }

    /**
     * Hook called by LayoutSizeListener after the auto-resize, with the window width and the
     * capped height.
     */
    protected void onSizeChanged(final int width, final int height) {

    }

    public void addContent(View view) {
        getContentLayout().addView(view);

    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
    }

    public BaseDialogWindow setPositiveButton(String msg,
            final View.OnClickListener onClickListener) {

        final Button btn = (Button) findViewById2(layoutIds2.getDialogNegativeButtonSecond());
        btn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(msg)) {
            btn.setText(msg);
        }
        btn.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public InstanceConfig getPlugin() {
        InstanceConfig plugin = new InstanceConfig();
        plugin.setMode(InstanceMode.SINGLE_INSTANCE);
        return plugin;
    }

    @Override
    public SizeSettings getMenu() {
        WindowSizer sizer = new WindowSizer();
        return sizer.createSizing(this, 0.8888889f, 0.95f);
    }

    protected ViewGroup getContentLayout() {
        return (FlexLinearLayout) findViewById2(layoutIds2.getAutosizedContentHolder());
    }

}
