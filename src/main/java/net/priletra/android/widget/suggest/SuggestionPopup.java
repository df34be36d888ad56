/*
 * Shows a list of Suggestion rows in a PopupWindow anchored under a view. The constructor inflates
 * the layout, creates the window and binds a SuggestionAdapter to the shared list. showPopup,
 * dismissPopup and refresh only post runnables, so the window is touched on the handler's thread.
 * Row clicks go through PopupItemClickHandler to itemCallback.
 */
package net.priletra.android.widget.suggest;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.priletra.apps.cobra.R;

/**
 * Window changes and refreshes are posted to the handler, so they run later in posting order. The
 * list data changes at once and tells the adapter at once.
 */
class SuggestionPopup {
    /**
     * The adapter wraps this same list, so clearSuggestions and addSuggestions change what it
     * shows; each notifies the adapter, so a layout pass before the posted refresh sees the new
     * count.
     */
    private final List suggestions = new ArrayList();
    BaseAdapter adapter;
    ItemPickCallback itemCallback;
    /**
     * The first ShowPopupRunnable clears this flag, so only that show is delayed.
     */
    boolean firstShow = true;
    private LinearLayout popupLayout;
    private final Context context;
    /**
     * Every posted show, dismiss and refresh runs on this handler's thread.
     */
    Handler handler;
    PopupWindow popupWindow;

    public SuggestionPopup(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        init();
    }

    private PopupWindow createPopupWindow(LinearLayout popupLayout) {
        PopupWindow result = new PopupWindow(context);
        result.setContentView(popupLayout);
        // INPUT_METHOD_NEEDED lets the popup interact with the input method, so it stays usable
        // while the soft keyboard is open.
        result.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The height wraps the rows; ShowDropDownRunnable sets the width to the anchor's width
        // when the popup is shown.
        result.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        return result;
    }

    private void postToHandler(Runnable run) {
        handler.post(run);
    }

    private void init() {

        // This is always true here, because init runs once from the constructor. The layout must
        // exist before setAdapter looks up the list view in it.
        if (popupWindow == null) {
            popupLayout = inflatePopupLayout();
            popupWindow = createPopupWindow(popupLayout);
        }

        SuggestionAdapter adapter = new SuggestionAdapter(context,
                R.layout.net_priletra_apps_cobra_search_suggestion_popup_list_item,
                suggestions);

        // setAdapter also posts a refresh, so a new popup already has one queued.
        setAdapter(adapter);
        adapter.setClickListener(new PopupItemClickHandler(this));
    }

    public void dismissPopup() {

        postToHandler(new DismissRunnable(this));
    }

    /**
     * The method is synchronized but only posts; the check for a showing window happens later, in
     * ShowPopupRunnable.
     */
    public synchronized void showPopup(View anchor) {

        postToHandler(new ShowPopupRunnable(this, anchor));
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The ListView is looked up in the inflated layout, so popupLayout must already be set.
        ListView list = (ListView) popupLayout
                .findViewById(R.id.cobra_lv_search_suggestion_popup_listview);

        list.setAdapter(adapter);

        refresh();
    }

    /**
     * Appends to the current rows; to replace them, call clearSuggestions first, as
     * showSuggestions does.
     */
    public void addSuggestions(List suggestions) {
        this.suggestions.addAll(suggestions);
        adapter.notifyDataSetChanged();
    }

    void setItemCallback(ItemPickCallback callback) {
        this.itemCallback = callback;
    }

    public LinearLayout inflatePopupLayout() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (LinearLayout) inflater.inflate(R.layout.net_priletra_apps_cobra_search_suggestion_popup_view_layout, null);
    }

    public void clearSuggestions() {
        suggestions.clear();
        adapter.notifyDataSetChanged();
    }

    public void refresh() {

        postToHandler(new RefreshRunnable(this));
    }
}
