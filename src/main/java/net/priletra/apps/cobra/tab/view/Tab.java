package net.priletra.apps.cobra.tab.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Locale;

import net.priletra.android.widget.suggest.SearchSuggester;
import net.priletra.android.widget.suggest.SuggestionInput;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.dialog.BrowserPrefGroup;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.webclient.ChromeCallback;
import net.priletra.apps.cobra.engine.WebControls;
import net.priletra.apps.cobra.search.SearchEngine;
import net.priletra.apps.cobra.search.SearchEngineSelector;
import net.priletra.apps.cobra.util.SearchResult;
import net.priletra.apps.cobra.util.TextType;
import net.priletra.apps.cobra.util.UrlParser;
import net.priletra.apps.cobra.webview.GestureWebView;
import net.priletra.apps.cobra.webview.ScrollableWebView;
import net.priletra.caruta.edit.EditSubmitMode;
import net.priletra.caruta.edit.EditTextBinder;
import net.priletra.caruta.edit.MinimizableWindow;

/**
 * Holds a tab's title bar, its web view with the engine,
 * and the tab's load state.
 */
public class Tab {
	public final TabState state;
	final Context context;
	WebView webView;
	WebControls webControls;
	LinearLayout titleBar;
	EditText urlBox;
	SuggestionInput suggestionInput;
	private OnUrlChangedListener urlListener;
	TabActionListener tabListener;
	private EditTextBinder editBinder;
	private SearchSuggester suggester;
	private boolean titleBarHidden;
	private final Handler handler;
	private final UrlParser urlParser;
	private final MinimizableWindow host;

	/**
	 * Without a host window the URL box gets no key binding and no state listener, so state keeps
	 * its defaults unless addEngineListener is called.
	 */
	public Tab(Context context, Handler handler) {
		super();

		this.state = new TabState(this);
		this.suggester = null;
		this.suggestionInput = null;
		this.context = context;
		this.titleBarHidden = false;
		this.urlParser = new UrlParser();
		this.handler = handler;
		this.host = null;
		createEngine();
	}

	/*
	 * Tab shown in a host window; it keeps its own state up to date.
	 */
	public Tab(MinimizableWindow host, Handler handler) {
		super();

		this.state = new TabState(this);
		this.suggester = null;
		this.suggestionInput = null;
		this.context = host.getContext();
		this.titleBarHidden = false;
		this.urlParser = new UrlParser();
		this.handler = handler;
		this.host = host;
		createEngine();
		// State change listener created after engine creation
		addEngineListener(new TabStateListener(this));
	}

	private void createEngine() {
		webControls = new WebControls(this);
	}

	/**
	 * Needs editBinder and suggestionInput, which exist only after getWebView in a hosted tab. The
	 * Enter key submits when searchOnEnter is set; otherwise the Done action does.
	 */
	private void applyKeyBehavior() {
		if (AppFlags.searchOnEnter) {
			editBinder.setMode(EditSubmitMode.HANDLE_BY_ENTER_KEY_IN_EDIT_TEXT);
			editBinder.setKeyListener(suggestionInput.getKeyListener());
		} else {
			editBinder.setMode(EditSubmitMode.HANDLE_BY_DONE_STATUS_IN_EDIT_TEXT);
			editBinder.setEditorActionListener(suggestionInput.getEditorActionListener());
		}
	}

	/**
	 * Releases the engine.
	 */
	public void destroy() {
		// Repeat calls do nothing; afterwards getEngine returns null.
		if (webControls != null) {
			webControls.destroy();
			webControls = null;
		}
	}

	/**
	 * Loads the input as URL, or as keyword search
	 * with the search engine set in the preferences.
	 */
	public void loadInput(String input) {
		SearchResult result = urlParser.parse(input);

		// Text parsed as neither URL nor keyword is not loaded.
		if (TextType.URL == result.textType) {
			String url = result.resultText;

			webControls.loadUrl(url);
		} else if (TextType.KEYWORD == result.textType) {
			String text = result.resultText;
			Locale currentLocale = this.getLocale();
			SearchEngineSelector searchEngine = new SearchEngineSelector(currentLocale);
			BrowserPrefGroup browserPrefs = SettingsRegistry.getInstance().browserPrefs;

			// Without loaded browser preferences the selector keeps the engine it was constructed
			// with; an unrecognised name selects Google.
			if (browserPrefs != null) {
				String searchEngineName = (String)browserPrefs.searchEngine.getValue();

				if ("pref_browser_search_engine_value_google".equals(
					searchEngineName)) {
					searchEngine.setEngine(SearchEngine.GOOGLE);
				} else if ("pref_browser_search_engine_value_yahoo".equals(
					searchEngineName)) {
					searchEngine.setEngine(SearchEngine.YAHOO);
				} else if ("pref_browser_search_engine_value_bing".equals(
					searchEngineName)) {
					searchEngine.setEngine(SearchEngine.BING);
				} else if ("pref_browser_search_engine_value_baidu".equals(
					searchEngineName)) {
					searchEngine.setEngine(SearchEngine.BAIDU);
				} else {
					searchEngine.setEngine(SearchEngine.GOOGLE);
				}
			}

			String url = searchEngine.buildUrl(text);

			webControls.loadUrl(url);
		}
	}

	/**
	 * Needs the URL box from getWebView. Focus is scheduled even when notify is false; only the
	 * listener call depends on it.
	 */
	public void setUrlText(String url, boolean notify) {
		// Set current URL
		urlBox.setText(url);

		// Focus the URL box after a short delay
		scheduleUrlFocus();

		// Notify listener
		if ((urlListener != null) && notify) {
			urlListener.onUrlChanged(url);
		}
	}

	public void setUrlListener(OnUrlChangedListener listener) {
		urlListener = listener;
	}

	public void setTabListener(TabActionListener listener) {
		tabListener = listener;
	}

	/**
	 * Final because a constructor calls it. It needs webControls, so it must come after
	 * createEngine.
	 */
	public final synchronized void addEngineListener(ChromeCallback listener) {
		webControls.addListener(listener);
	}

	public TabState getState() {
		return state;
	}

	public Context getContext() {
		return context;
	}

	public WebControls getEngine() {
		return webControls;
	}

	/**
	 * Delayed URL edit focus.
	 */
	public void scheduleUrlFocus() {
		// Focus is requested 150 ms later, not at once.
		urlBox.postDelayed(new UrlFocusRunnable(this), 150L);
	}

	public LinearLayout getTitleBar() {
		return titleBar;
	}

	/**
	 * Re-applies AppFlags; parts not yet created by getWebView are skipped.
	 */
	public void refresh() {
		if (suggester != null) {
			suggester.setEnabled(AppFlags.searchSuggestion);
		}
		if (editBinder != null) {
			applyKeyBehavior();
		}
	}

	public boolean isTitleBarHidden() {
		return titleBarHidden;
	}

	/**
	 * Get the view content and return it by WebView.
	 * The title bar and web view are created on first call.
	 */
	public synchronized final WebView getWebView() {
		// Synchronized with the null check, so the title bar and web view are built only once even
		// with concurrent callers.
		if (webView == null) {
			// Title bar creation and initialization
			titleBar = (LinearLayout)((LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.net_priletra_apps_cobra_title_bar_layout, null);
			urlBox = (EditText)titleBar.
					 findViewById(R.id.cobra_et_title_bar_url_box);

			// Input clear
			ImageButton clearButton = (ImageButton)titleBar.
				findViewById(R.id.cobra_bt_title_bar_clear_button);

			clearButton.setOnClickListener(new ClearButtonListener(this));
			// Search
			ImageButton searchButton = (ImageButton)titleBar.findViewById(
				R.id.cobra_bt_title_bar_do_search);
			// The search button is optional in the layout; the clear and option buttons are
			// assumed present.
			if (searchButton != null) {
				searchButton.setOnClickListener(new SearchButtonListener(this));
			}
			// Option
			((ImageButton)titleBar.findViewById(R.id.cobra_bt_title_bar_option)).
				setOnClickListener(new OptionButtonListener(this));
			// Web view init
			webView = webControls.createWebView();
			// titleBarHidden becomes true when the web view does not accept the title bar.
			titleBarHidden =
				!((ScrollableWebView)webView).attachTitleBar(titleBar);
			((GestureWebView)webView).setOnAttachedToWindowListener(new AttachedListener(this));
			suggester = new SearchSuggester(this.getContext(), handler);
			suggester.setEnabled(AppFlags.searchSuggestion);
			suggestionInput = suggester.getInput();
			suggestionInput.setKeyListenerAttached(true);
			suggester.setEditText(urlBox);
			suggester.setCallback(new UrlSubmitListener(this));
			// Key binding exists only for tabs built with a host window.
			if (null != host) {
				// Let the host window handle the URL box keys
				editBinder = host.bindEditText(urlBox, new TouchIgnoreListener(this));
				applyKeyBehavior();
			}
		}
		return webView;
	}

	public Locale getLocale() {
		return this.getContext().getResources().getConfiguration().locale;
	}
}
