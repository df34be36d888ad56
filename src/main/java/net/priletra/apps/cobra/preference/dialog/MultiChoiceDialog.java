/*
 * Shows a dialog that lists every entry key of a Preference as a checkbox or radio row and lets
 * the user pick values. setPreference builds one temporary Boolean Preference per entry key, each
 * wrapped in a CheckBoxPref that does not apply itself. The button listeners later read those
 * items back and write the comma-joined selection into the real preference. In single-select mode
 * each item reports its changes to SelectionChangeListener, which unchecks the other rows and
 * refuses to uncheck the checked one.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.pref.ButtonType;
import net.priletra.android.widget.pref.CheckBoxPref;
import net.priletra.android.widget.pref.ConfirmListener;
import net.priletra.android.widget.pref.DividerView;
import net.priletra.android.widget.pref.PrefComponent;
import net.priletra.apps.cobra.R;
import net.priletra.caruta.edit.BaseDialogWindow;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class MultiChoiceDialog extends BaseDialogWindow {
    /**
     * The preference being edited; its keys and current values drive buildItems, and it receives
     * the result on OK.
     */
    Preference preference;
    /**
     * Receives YES or NO from the OK and cancel listeners; both do nothing while it is null.
     */
    ConfirmListener widget;
    /**
     * Per-entry items in key order, index-aligned with components; their Boolean values are the
     * pending selection.
     */
    final List<Preference> preferences = new ArrayList<Preference>();
    final List<PrefComponent> components = new ArrayList<PrefComponent>();
    /**
     * Shared by all items in single-select mode; it needs this dialog to reach the components.
     */
    private final OnSelectionChangeListener selectionListener = new SelectionChangeListener(this);

    private void buildItems() {
        this.preferences.clear();
        this.components.clear();
        setTitle(formatString(this.preference.titleResId, new Object[0]));
        List<String> keys = this.preference.getKeys();
        List<String> values = this.preference.getValues();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            int titleRes = this.preference.getTitleRes(key);
            int summaryRes = this.preference.getSummaryRes(key);
            int iconRes = this.preference.getIconRes(key);
            // An item starts checked when its key appears in the stored values, e.g. value "a,c"
            // with keys a, b, c checks a and c.
            boolean contains = values.contains(key);
            Preference item = new Preference(titleRes, summaryRes, key, Boolean.valueOf(contains));
            item.iconRes = iconRes;
            this.preferences.add(item);
            ButtonType buttonType;
            if (!this.preference.multiSelect) {
                buttonType = ButtonType.RADIO_BUTTON;
                item.setSelectionListener(this.selectionListener);
            } else {
                buttonType = ButtonType.CHECK_BOX;
            }
            PrefComponent component = new CheckBoxPref(getContext()).setButtonType(buttonType).setItem(item).setAutoApply(false);
            this.components.add(component);
            addContent(component);
            // Dividers go only between rows, so three keys get two dividers.
            if (i < keys.size() - 1) {

                addContent(new DividerView(getContext()).setHeight(toPixel(1.0F)));

            }
        }
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        setContentVisible(true);
        setTitleBarColor(Color.rgb(51, 51, 51));
        setBackgroundResource2(R.drawable.net_priletra_apps_cobra_context_menu_background);
        setNegativeButton(null, new OkClickListener(this));
        setPositiveButton(null, new CancelSelectionClickListener(this));
    }

    public void setWidget(ConfirmListener widget) {
        this.widget = widget;
    }

    /**
     * Must be called after loadStyle; each call rebuilds the item lists for the new preference.
     */
    public void setPreference(Preference preference) {
        this.preference = preference;
        buildItems();
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
    }

    @Override
    public SizeSettings getMenu() {
        return new WindowSizer().createSizing(this, (float) 0.8888889D, 0.95F);
    }
}
