/*
 * Window showing a progress layout with an optional message line, which is inflated into its
 * content when the style loads.
 */
package net.priletra.apps.cobra.win.hover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.priletra.apps.cobra.R;
import net.priletra.caruta.edit.BaseDialogWindow;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

public class ProgressDialog extends BaseDialogWindow {
	private LinearLayout layout;

	@Override
	public void loadStyle() {
		super.loadStyle();

		setBackgroundResource2(R.drawable.net_priletra_apps_cobra_context_menu_background);

		// Display
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent and added as content. setMessage depends on
		// this field, so it must not be called before loadStyle.
		layout = (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_progress_dialog_layout, null);
		this.addContent(layout);
	}

	public void setMessage(String message) {
		TextView textView = (TextView) layout.findViewById(R.id.progressMessage);

		// A null message hides the text view entirely rather than showing empty text; any other
		// string makes it visible again.
		if (message == null) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(message);
		}
	}

	@Override
	protected void onLayoutChanged() {
		super.onLayoutChanged();
	}

	@Override
	public SizeSettings getMenu() {
		return new WindowSizer().createSizing(this, 0.8888889f, 0.95f);
	}
}
