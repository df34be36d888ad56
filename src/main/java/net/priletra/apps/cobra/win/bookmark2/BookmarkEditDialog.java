/*
 * Shows a modal window with title and URL fields for one bookmark. loadStyle must run before
 * setBookmark, because it looks up both EditText fields that setBookmark fills. The save button's
 * SaveClickListener writes the field text back into the same Bookmark object and passes it to the
 * listener from setSaveListener. The cancel button's CancelClickListener only hides the keyboard
 * and closes the dialog.
 */
package net.priletra.apps.cobra.win.bookmark2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.caruta.edit.DialogWindow;
import net.priletra.caruta.edit.WindowIds;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.WindowSizer;

/**
 * A modal dialog for editing a bookmark's title and URL. The edited bookmark is handed to the
 * BookmarkSaveListener set through setSaveListener.
 */
public class BookmarkEditDialog extends DialogWindow {
	Bookmark bookmark;
	EditText titleInput;
	EditText urlInput;
	BookmarkSaveListener listener;

	/**
	 * Skips a null view, so calling this before loadStyle has looked up the inputs does nothing.
	 */
	private void hideKeyboard(View v) {
		if (v != null) {
			InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	final void hideKeyboards() {
		hideKeyboard(titleInput);
		hideKeyboard(urlInput);
	}

	@Override
	public void loadStyle() {
		super.loadStyle();

		setTitleSize(14.0f);
		notifyModalChanged(true);
		setIconRes(R.drawable.net_priletra_apps_cobra_ic_menu_edit);
		titleInput = (EditText) findViewById2(R.id.cobra_et_bookmark_edit_title_input);
		urlInput = (EditText) findViewById2(R.id.cobra_et_bookmark_edit_url_input);

		bindEditText(titleInput, null);
		bindEditText(urlInput, null);

		setUpDialog();
	}

	/**
	 * Throws NullPointerException on a null bookmark. The dialog keeps a reference rather than a
	 * copy, so saving changes this same object.
	 */
	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
		String title = this.bookmark.title;
		String url = this.bookmark.url;

		titleInput.setText(title);
		urlInput.setText(url);
	}

	public void setSaveListener(BookmarkSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public View createContentView() {
		return inflateLayout(R.layout.net_priletra_apps_cobra_bookmark_edit_dialog_window_layout);
	}

	@Override
	public View createDialogView() {
		return inflateLayout(R.layout.net_priletra_apps_cobra_caruta_dialog_based_base_view);
	}

	@Override
	public SizeSettings getMenu() {
		return new WindowSizer().createSizing(this, 1.4545455f);
	}

	public void setUpDialog() {
		setPosition(WindowIds.CENTER, WindowIds.TOP);

		// Save goes on the negative button and cancel on the unlabeled positive button.
		setMessage(formatString(R.string.browser_bookmarking_bm_edit_dialog__dialog_title)).setCancelable(false)
				.setNegativeButton(formatString(R.string.browser_bookmarking_bm_edit_dialog__save), new SaveClickListener(this))
				.setPositiveButton(null, new CancelClickListener(this));
	}
}
