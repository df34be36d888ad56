/*
 * Owns the EditText side of the suggestion widget and its popup. setEditText must come first: it
 * attaches the listeners and builds a fresh popup, and until then submit, showSuggestions and
 * attachListeners hit null fields. Text changes reach the query listener through InputTextWatcher,
 * and taps in the popup reach the selection listener through ItemPickHandler. Enter, Done and
 * Search call submit. The watcher and the pick handler share lastQuery to skip duplicate queries.
 */
package net.priletra.android.widget.suggest;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class SuggestionInput {

    SuggestionPopup popup;
    EditText editText;
    QueryChangeCallback queryListener;
    SuggestionSelectCallback selectionListener;
    String lastQuery = null;
    private final View.OnKeyListener keyListener = new InputKeyHandler(this);
    private final TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);
    private final TextWatcher textWatcher = new InputTextWatcher(this);
    private SubmitCallback submitListener;
    private boolean keyListenerAttached = false;
    private Context context;

    public SuggestionInput(Context context) {
        this.context = context;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initPopup() {
        attachListeners();
        // new Handler() binds to the calling thread's Looper, so setEditText must run on a thread
        // that has one; the popup's window work is then posted there.
        popup = new SuggestionPopup(getContext(), new Handler());
        popup.setItemCallback(new ItemPickHandler(this));
    }

    private Context getContext() {
        return context;
    }

    public View.OnKeyListener getKeyListener() {
        return keyListener;
    }

    public String textOf(Suggestion item) {
        return item.text;
    }

    public void setEditText(EditText editText) {

        // Only the text watcher is removed from an old field. Each call builds a new popup, so the
        // first show is delayed again.
        if (this.editText != null) {
            this.editText.removeTextChangedListener(textWatcher);
            this.editText = null;
        }

        this.editText = editText;
        initPopup();
    }

    /**
     * The list changes at once, while the refresh and the show are posted and run in that order.
     */
    public void showSuggestions(List suggestions) {
        popup.clearSuggestions();
        popup.addSuggestions(suggestions);
        popup.refresh();
        popup.showPopup(editText);
    }

    public void setSubmitListener(SubmitCallback submitListener) {
        this.submitListener = submitListener;
    }

    public void setSelectionListener(SuggestionSelectCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setQueryListener(QueryChangeCallback queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * Set this to true before setEditText when the caller installs getKeyListener itself.
     * attachListeners then skips setOnKeyListener, which would replace the field's existing key
     * listener.
     */
    public void setKeyListenerAttached(boolean toggle) {
        this.keyListenerAttached = toggle;
    }

    /**
     * attachListeners does not install this listener; callers must set it on the field themselves
     * for Done and Search to submit.
     */
    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

    /**
     * A null item submits the field's text; an item submits its own text and records it in
     * lastQuery. Either way the keyboard is hidden, a dismiss is posted and focus is cleared
     * before the submit listener runs.
     */
    public void submit(Suggestion item) {
        String captionOrUrl;

        if (item == null) {
            captionOrUrl = editText.getText().toString();
        } else {
            captionOrUrl = textOf(item);
            this.lastQuery = captionOrUrl;
        }

        hideKeyboard(editText);
        popup.dismissPopup();
        editText.clearFocus();

        if (submitListener != null)
            submitListener.onSubmit(this, captionOrUrl);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * initPopup calls this, and each further call adds the text watcher to the field once more.
     */
    public void attachListeners() {
        if (!keyListenerAttached) {
            editText.setOnKeyListener(getKeyListener());
        }
        editText.addTextChangedListener(getTextWatcher());
    }
}
