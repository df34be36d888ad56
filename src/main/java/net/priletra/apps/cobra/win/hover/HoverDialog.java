package net.priletra.apps.cobra.win.hover;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.priletra.apps.cobra.R;
import net.priletra.caruta.edit.DialogWindow;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

/**
 * Base for modal alert dialogs. Subclasses decide what the don't-show-again box restores through
 * loadDontShowAgain and what it persists through saveDontShowAgain.
 */
public abstract class HoverDialog extends DialogWindow {
	/**
	 * Invoked by the "Don't show again" checkbox.
	 *
	 * @param b    CheckBox - buttonView
	 * @param hide Boolean - isChecked
	 */
	private void onDontShowChanged(CompoundButton b, boolean hide) {
		// Reacts only to the don't-show-again box, passing its checked state through unchanged.
		if (b.getId() == R.id.cb_caruta_hover_window_view_dialog_content_dont_show_again) {
			saveDontShowAgain(hide);
		}
	}

	@Override
	public void loadStyle() {
		super.loadStyle();

		setTitleSize(14.0f);
		notifyModalChanged(true);
		setIconRes(R.drawable.net_priletra_apps_cobra_ic_alert);
		boolean hide = loadDontShowAgain();

		// "Don't show again" checkbox
		CheckBox b = getDontShowAgainBox();
		// The initial state is set before the listener is attached, so loading the style never
		// calls saveDontShowAgain.
		b.setChecked(hide);
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onDontShowChanged(buttonView, isChecked);
			}
		});
	}

	public abstract void saveDontShowAgain(boolean dontShow);

	@Override
	public View createContentView() {
		return inflateLayout(R.layout.net_priletra_apps_cobra_caruta_dialog_base_content_view);
	}

	@Override
	public View createDialogView() {
		return inflateLayout(R.layout.net_priletra_apps_cobra_caruta_dialog_based_base_view);
	}

	@Override
	public SizeSettings getMenu() {
		// The base sizing ratio is 1.6; subclasses may override it.
		return new WindowSizer().createSizing(this, 1.6f);
	}

	public CheckBox getDontShowAgainBox() {
		return (CheckBox) findViewById2(R.id.cb_caruta_hover_window_view_dialog_content_dont_show_again);
	}

	public abstract boolean loadDontShowAgain();
}
