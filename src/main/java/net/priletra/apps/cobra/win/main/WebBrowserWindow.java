/*
 * Floating, minimizable browser window: loadStyle builds the layout, the progress bar and the
 * BrowserPane, then 100 ms later starts the pane with any pages queued by restorePages and applies
 * display preferences. The TabControls callbacks update the title, icon and progress bar, and URL
 * changes on the current tab drive the ad containers through AdChecker and a banner AdView. Here
 * the base class's "minimized" state means full screen, and minimize and restore both route
 * through toggleFullScreen, which calls the base versions directly. On detach the window state is
 * written to a file through WindowStateConverter, and closing first loads a blank page into every
 * tab.
 */
package net.priletra.apps.cobra.win.main;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.priletra.adcheck.AdCheckListener;
import net.priletra.adcheck.AdChecker;
import net.priletra.adcheck.NetworkChecker;
import net.priletra.android.widget.ConfirmCallback;
import net.priletra.android.widget.ConfirmResult;
import net.priletra.android.widget.toggle.ViewHost;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.browser.host.BrowserPane;
import net.priletra.apps.cobra.browser.host.OnReadyListener;
import net.priletra.apps.cobra.browser.host.TabChangeListener;
import net.priletra.apps.cobra.browser.host.TabManager;
import net.priletra.apps.cobra.tab.view.OnUrlChangedListener;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.tab.view.TabControls;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.preference.AppFlags;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.apps.cobra.preference.dialog.SettingsRegistry;
import net.priletra.apps.cobra.bookmark.BookmarkManager;
import net.priletra.apps.cobra.browser.BrowserWindowBean;
import net.priletra.apps.cobra.browser.BrowserWindowData;
import net.priletra.apps.cobra.util.PageLoadListener;
import net.priletra.apps.cobra.util.PageLoader;
import net.priletra.apps.cobra.win.hover.PrivacyPrefDialog;
import net.priletra.caruta.edit.HorizontalSide;
import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.edit.MinimizePlace;
import net.priletra.caruta.edit.SavedBounds;
import net.priletra.caruta.flexwindow.SizeSettings;

public class WebBrowserWindow
		extends MinimizableWindow implements TabControls {
	/**
	 * Created in loadStyle and null before it, so every method that reaches the pane needs
	 * loadStyle to have run first.
	 */
	BrowserPane pageController = null;
	private ProgressBar progressBar = null;
	private BookmarkManager bookmarkStore;
	private AdView adView;
	View adsOrgContainer;
	ViewGroup adContainer;
	private NetworkChecker networkChecker;
	private AdChecker adChecker;
	/**
	 * Only a restorePages call made before the 100 ms delayed start in loadStyle reaches the pane;
	 * that start then sets this back to null.
	 */
	List pendingPages = null; //null si on n'est pas en attente de page
	/**
	 * Kept unless restorePages replaces it before the delayed start.
	 */
	StartMode startMode = StartMode.FIRST_RESTORE_HISTORY;
	private long lastTouchTime = 0l;
	/**
	 * The tab whose URL listener currently points at this window; on a tab switch the previous
	 * tab's listener is cleared first.
	 */
	Tab currentPage;
	
	/**
	 * If the notice flag is off, the callback gets YES at once; otherwise a PrivacyPrefDialog is
	 * built, and if createModalWindow returns null the callback never runs.
	 */
	private void askFullScreen(final ConfirmCallback callback) {
		if (!UiConstants.fullscreenRestoreNoticeEnabled) {
			//confirme directement
			callback.onConfirm(ConfirmResult.YES);
		} else {
			final PrivacyPrefDialog dialog =
					(PrivacyPrefDialog) createModalWindow(PrivacyPrefDialog.class);

			if (dialog != null) {
				// Only the negative button is wired, with setCancelable(false); pressing it
				// confirms with YES and then closes the dialog.
				dialog
						.setMessage(dialog
								.formatString(R.string.dialog__to_full_screen_title))
						.setTitle(dialog
								.formatString(
										R.string.dialog__to_full_screen_content))
						.setCancelable(false)
						.setNegativeButton(null,
										new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												callback.onConfirm(ConfirmResult.YES);
												dialog.requestClose();
											}
										});
			}
		}
	}
	
	/**
	 * Created lazily on first use from a fixed file in the app's files directory, then cached for
	 * later calls.
	 */
	private BookmarkManager getBookmarkStore() {
		if (bookmarkStore == null) {
			String filesDir = getContext().getFilesDir().getAbsolutePath();
			
			bookmarkStore =
					BookmarkManager.forFile(filesDir + "/"
							+ "cobra_bookmark_store.txt");
		}
		return bookmarkStore;
	}
	
	/**
	 * Both ad containers start hidden. With more than three bookmarks (four, say), it installs the
	 * tab-switch listener and adds a banner AdView to the still hidden ad container; with three or
	 * fewer, neither is set up.
	 */
	private void setUpAds() {
		adsOrgContainer = findViewById2(R.id.ads_org);
		adsOrgContainer.setVisibility(View.GONE);
		
		adContainer = (ViewGroup) findViewById2(R.id.ads);
		adContainer.setVisibility(View.GONE);
		if (getBookmarkStore().size() > 3) {
			// The tab-switch listener is registered only once the pane reports it is ready.
			pageController.setReadyListener(new OnReadyListener() {
				@Override
				public void onReady() {
					pageController.getTabManager().setSwitcherListener(
							new TabChangeListener() {

								@Override
								public void onTabChanged(Tab tab) {

									// Clearing the old tab's listener means only the current tab
									// reports URL changes here.
									if(currentPage!=null)
								 currentPage.setUrlListener(null);
									currentPage=tab;
									TabState state = tab.getState();
									// Feeding in the new tab's current URL right away brings the
									// ad state in line with the tab just selected.
									onUrlChanged(state.url);

									currentPage.setUrlListener(new OnUrlChangedListener() {
										
										@Override
										public void onUrlChanged(String url) {
											WebBrowserWindow.this.onUrlChanged(url);
											
										}
									});

									tab.getState();
								}
							});
				}
			});
			adView = new AdView(getContext());
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
		}
	}
	
	/**
	 * Hides the ad container, requests a banner, and shows the container only when onAdLoaded
	 * fires. Every visibility change is posted through the window handler. Opening the ad docks
	 * the window to the right edge, and closing it docks it again.
	 */
	final void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		getHandler().post(new Runnable() {
			@Override
			public void run() {
				adContainer.setVisibility(View.GONE);
			}
		});

		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				try {
					// Docking failures here are printed and swallowed, so the ad callback itself
					// never throws.
					dock();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdLoaded() {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						adContainer.setVisibility(View.VISIBLE);
					}
				});
			}

			@Override
			public void onAdOpened() {
				try {
					dockTo(MinimizePlace.USER_OP_RIGHT_EDGE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Unlike the bookmark store, a new BrowserWindowBean is built for the same file on every call.
	 */
	private BrowserWindowBean getWindowDataStore() {
		String filesDir = getContext().getFilesDir().getAbsolutePath();
		
		return BrowserWindowBean.forFile(filesDir + "/"
				+ "cobra_window_data_store.txt");
	}
	
	@Override
	public void loadStyle() {
		super.loadStyle();
		notifyModalChanged(false);
		setTitleSize(16);
		setButtonPadding(5.0f);
		setButtonsEnabled(true);
		// onTabClosed(null) sets the default app icon and then calls notifyModalChanged(true), so
		// the false passed a few lines above does not last.
		onTabClosed(null);
		setLayoutId(R.layout.net_priletra_apps_cobra_web_browser_layout);
		setBackgroundResource2(
				R.drawable.net_priletra_apps_cobra__window_background_drawable);
		setTitleBarColor(0);
		setResizeEnabled(true);
		
		setTitleVisible(true);
		
		// A small spinner, kept GONE until setTabLoading(true), is added on the left side.
		progressBar =
				new ProgressBar(getContext(), null,
										android.R.attr.progressBarStyleSmall);
		progressBar.setLayoutParams(new LinearLayout
											.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBar.setVisibility(View.GONE);
		addContent(progressBar, HorizontalSide.LEFT);
		
		//récupérer la liste des pages à charger à la 1ère ouverture
		FrameLayout pageContentPane =
				(FrameLayout) findViewById2(R.id.app_content_view_top);
		// Tab views are hosted in the top content frame through this ViewHost, which the
		// BrowserPane drives.
		ViewHost tabHost = new ViewHost(getContext(), getHandler(), pageContentPane);
		
		pageController = new BrowserPane(tabHost, this);
		// Starting is deferred 100 ms, so pages queued by restorePages before then are used and
		// then cleared; preferences are applied only after the start.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pageController.start(pendingPages, startMode);
				pendingPages = null;
				applyPreferences();
			}
		}, 100l);
		final GeneralSettingsPane displayPrefs =
				SettingsRegistry.getInstance().displayPrefs;
		
		// The settings pane and its value may each be null; setMirrored is called only when both
		// exist.
		if (displayPrefs != null) {
			Boolean val =
					(Boolean) displayPrefs.minimizeButtonShow.getValue();
			
			if (val != null) {
				setMirrored(val);
			}
		}
		// The checkers are created before setUpAds, because URL changes reported through the tab
		// listener call adChecker.
		networkChecker = new NetworkChecker(getContext());
		adChecker = new AdChecker(this);
		setUpAds();
	}
	
	@Override
	protected void onKeyUp(int keyCode) {
		super.onKeyUp(keyCode);
		// The back key reads the tap-action preference: the page-back value calls goBack on the
		// current tab, and do-nothing or any other value leaves the key alone. With no settings
		// pane, back is the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final GeneralSettingsPane displayPrefs =
					SettingsRegistry.getInstance().displayPrefs;
			
			if (displayPrefs != null) {
				String val = (String) displayPrefs
											  .touchBackButtonTapAction
											  .getValue();
				
				if ("pref_touch_back_button_tap_action_value_page_back_action"
							.equals(val)) {
					pageController.getTabManager().getCurrentTab().getEngine().goBack();
				} else if ("pref_touch_back_button_tap_action_value_do_nothing"
								   .equals(val)) {
				}
			} else {
				pageController.getTabManager().getCurrentTab().getEngine().goBack();
			}
		}
	}
	
	/**
	 * A null URL is ignored. Otherwise both ad containers are hidden first. Empty URLs and those
	 * containing one of the listed substrings stay that way; "about:blank", for example, matches
	 * "blank". Any other URL installs a fresh AdCheckListener, which replaces the previous one.
	 */
	public void onUrlChanged(final String url) {
		if (url != null) {
			adContainer.setVisibility(View.GONE);
			adsOrgContainer.setVisibility(View.GONE);

			if (url.contains("google")||"".equals(url)||
					url.contains("blank")||
					url.contains("youtube")) {
				adContainer.setVisibility(View.GONE);
				adsOrgContainer.setVisibility(View.GONE);
			} else {
				adChecker.setListener(new AdCheckListener() {
					@Override
					public void onMinimizeRequest(final String url) {
						try {
							dockTo(MinimizePlace.USER_OP_RIGHT_EDGE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onResult(final String url, final boolean hasAds) {
						// If ads were found, a banner is loaded and the other container is hidden;
						// if not, the other container is shown in its place.
						if (hasAds) {
							loadBannerAd();
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									adsOrgContainer.setVisibility(View.GONE);
								}
							});

						} else {
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									adsOrgContainer.setVisibility(View.VISIBLE);
								}
							});
						}
					}
				});

				// A banner is loaded here only while the checker is idle; during a check, onResult
				// decides instead.
				if (!(adChecker.isChecking())) {
					loadBannerAd();
				}
			}
		}
	}
	
	/**
	 * Takes effect only if it is called before the delayed start that loadStyle schedules.
	 */
	public void restorePages(List pages, StartMode startMode) {
		this.pendingPages = pages;
		this.startMode = startMode;
	}
	
	@Override
	public void onTabClosed(Tab page) {
		setIconRes(R.drawable.new_cobra_icon);
		notifyModalChanged(true);
	}
	
	@Override
	public void setTabIcon(Tab page, Drawable drawable) {
		setIcon(drawable);
	}
	
	/**
	 * A page titled "News" shows as "News - " followed by the app name.
	 */
	@Override
	public void setTabTitle(Tab page, CharSequence title) {
		String appName = formatString(R.string.cobra_app_name);
		
		title += " - " + appName;
		setTitle(title);
	}
	
	@Override
	public void setTabLoading(Tab page, boolean loading) {
		if (loading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	//permet de passer entre full screen et reduce screen
	@Override
	public void toggleFullScreen(boolean processNow) {
		// The runnable first sets tab-bar visibility from AppFlags and then calls the base restore
		// or minimize. Entering full screen without processNow waits for askFullScreen; leaving
		// full screen runs at once.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				TabManager tabManager = pageController.getTabManager();
				
				// This reads the state before the switch. When entering, tabs are hidden if
				// hideTabOnFullscreen is set, or else shown if multipleTab is set. When leaving,
				// tabs change only under hideTabOnFullscreen, shown with multipleTab and hidden
				// without it.
				if (!isWindowFullScreen()) {
					if (AppFlags.hideTabOnFullscreen) {
						tabManager.setTabsVisible(false);
					} else if (AppFlags.multipleTab) {
						tabManager.setTabsVisible(true);
					}
				} else {
					if (AppFlags.hideTabOnFullscreen) {
						if (AppFlags.multipleTab) {
							tabManager.setTabsVisible(true);
						} else {
							tabManager.setTabsVisible(false);
						}
					}
				}
				
				if (isFullScreen()) {
					if (AppFlags.toggleContentVisibility) {
						setContentVisible(true);
					}
					// The superclass is called directly because this class's restore() and
					// minimize() both route back into toggleFullScreen, so calling the overrides
					// would loop.
					WebBrowserWindow.super.restore();
				} else {
					if (AppFlags.toggleContentVisibility) {
						setContentVisible(false);
					}
					WebBrowserWindow.super.minimize();
				}
			}
		};
		
		if (!isFullScreen()) {  //vers plein écran
			if (processNow) {
				runnable.run();
			} else {
				askFullScreen(new ConfirmCallback() {
					@Override
					public void onConfirm(ConfirmResult result) {
						runnable.run();
					}
				});
			}
		} else { //retour depuis plein écran
			runnable.run();
		}
	}
	
	@Override
	public void onLayoutChanged() {
		super.onLayoutChanged();
		// Every layout change closes all tabs in the pane once the base handling is done.
		pageController.closeAllTabs();
	}
	
	public void navigate(String url) {
		pageController.loadUrl(url);
	}
	
	/**
	 * A newly opened tab always ends with the window docked to the right edge, leaving full screen
	 * first if needed.
	 */
	@Override
	public void onTabOpened(Tab page) {
		if (isWindowFullScreen()) {
			toggleFullScreen(true);
			
			// Docking waits 1000 ms so it follows the restore that toggleFullScreen(true) has
			// just run.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE);
				}
			}, 1000);
		} else {
			dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE);
		}
	}
	
	@Override
	public void setTabFavicon(Tab tab, Drawable icon) {
		setIcon2(icon);
	}
	
	/**
	 * Full screen is what MinimizableWindow calls minimized.
	 */
	@Override
	public boolean isWindowFullScreen() {
		return minimized();
	}
	
	@Override
	public SizeSettings getMenu() {
		return super.getMenu();
	}
	
	@Override
	public void closeWindow() {
		requestClose();
	}
	
	/**
	 * Refreshes the pane UI, then applies the drag setting and maps the dock-place preference to
	 * the right, left or bottom edge; any other value keeps the current place. Tabs are then
	 * reloaded, the layout is rebuilt, and the tabs are reloaded again through reloadTabs.
	 */
	public void applyPreferences() {
		pageController.refreshUi();
		GeneralSettingsPane displayPrefs =
				SettingsRegistry.getInstance().displayPrefs;
		
		if (displayPrefs != null) {
			Boolean val = (Boolean) displayPrefs.dragCollapseAction.getValue();
			
			if (val != null) {
				setDraggable2(val);
			}
			String val2 =
					(String) displayPrefs.quickMenuMinimizeCondition.getValue();
			
			if (val2 != null) {
				if ("pref_quick_menu_qb_minimize_condition_value_right_edge"
							.equals(val2)) {
					setDefaultPlace(MinimizePlace.BUTTON_OP_RIGHT_EDGE);
				} else if ("pref_quick_menu_qb_minimize_condition_value_left_edge"
								   .equals(val2)) {
					setDefaultPlace(MinimizePlace.BUTTON_OP_LEFT_EDGE);
				} else if ("pref_quick_menu_qb_minimize_condition_value_bottom_edge"
								   .equals(val2)) {
					setDefaultPlace(MinimizePlace.BUTTON_OP_BOTTOM_EDGE);
				}
			}
		}
		List webViews = getPageList();
		
		// getPageList returns null when reading the tab list throws, so the loop is skipped in
		// that case.
		if (webViews != null) {
			for (Object o : webViews) {
				Tab v = (Tab) o;
				
				v.getEngine().reload();
			}
		}
		layoutChildren();
		reloadTabs();
	}
	
	@Override
	protected int getSidebarWidth() {
		
		return R.drawable.net_priletra_caruta_fwnd_parts_minimize;
	}
	
	/**
	 * WindowStateConverter casts each entry of this list to TabState to read its URL.
	 */
	public List getWindowTabs() {
		return pageController.getTabList();
	}
	
	/**
	 * Any exception from the pane is printed, and null is returned in its place.
	 */
	public List getPageList() {
		List list = null;
		try {
			list =
					pageController.getTabManager().getTabList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void onDetached() {
		// Replaces the stored window data with a fresh snapshot each time the window is detached.
		BrowserWindowData w = WindowStateConverter.convert(this);
		
		getWindowDataStore().replaceWith(w);
	}
	
	@Override //on auto dock
	protected void onStart() {
		super.onStart();
		// Auto-docking on start happens only when the flag is set, the left button is visible and
		// the window is not being moved.
		if (AppFlags.autoDock) {
			if (isLeftButtonVisible() && !isMoving()) {
				dock();
				setTitleVisible(true);
			}
		}
	}
	
	@Override
	protected void onReady() {
		super.onReady();
	}
	
	@Override //on autodock
	public void onStop() {
		lastTouchTime = System.currentTimeMillis();
		if (AppFlags.autoDock) {
			// restore() here is the override, so it goes to toggleFullScreen(false); the window is
			// full screen, so the leaving path runs at once with no dialog.
			if (minimized()) {
				setContentVisible(true);
				pageController.setTabsEnabled(true);
				restore();
			} else {
				// When not full screen, the window is docked to the right edge only if the left
				// button is hidden and it is not moving.
				if (!isLeftButtonVisible() && !isMoving()) {
					dockTo(MinimizePlace.BUTTON_OP_RIGHT_EDGE);
				}
			}
		}
	}
	
	@Override
	protected void onCloseSystemDialogs() {
		// The home key docks the window the way the toolbar's minimize button does, leaving full
		// screen first.
		if (AppFlags.homeKeyMinimize && !isLeftButtonVisible()) {
			// This restore also takes the immediate leaving path of toggleFullScreen before
			// onRightButton runs.
			if (minimized()) {
				restore();
			}
			onRightButton();
		}
	}
	
	/**
	 * Gives the same answer as isWindowFullScreen; both read the base minimized state.
	 */
	public boolean isFullScreen() {
		
		return super.minimized();
	}
	
	/**
	 * Minimize and restore both call toggleFullScreen(false), so the direction comes from the
	 * current state, and entering full screen may show the notice dialog.
	 */
	@Override
	public void minimize() {
		toggleFullScreen(false);
	}
	
	@Override
	public void restore() {
		toggleFullScreen(false);
	}
	
	@Override
	public void onMinimized() {
		//focus l'edting text du tab courant s'il existe
		try {
			// Any exception from this call chain, such as one caused by a null current tab, is
			// printed and ignored.
			pageController.getTabManager().getCurrentTab().scheduleUrlFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//focus l'url principal en etat de restauration.
	@Override
	public void onRestored() {
		//focus l'edting text du tab courant s'il existe
		try {
			pageController.getTabManager().getCurrentTab().scheduleUrlFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Exposes the base saved bounds so WindowStateConverter can read them while the window is full
	 * screen.
	 */
	public SavedBounds getSavedBounds() {
		
		return super.savedBounds();
	}
	
	public void reloadTabs() {
		
		for (Object val : pageController.getTabManager().getTabList()) {
			Tab page = (Tab) val;
			
			page.getEngine().reload();
		}
	}
	
	@Override
	public void onCloseButton() {
		// Every tab's web view loads the bundled blank page first. The base close runs only
		// after all of them have loaded.
		List list = pageController.getTabManager().getTabList();
		List webViewList = new ArrayList<>();
		
		for (Object o : list) {
			Tab page = (Tab) o;
			
			webViewList.add(page.getWebView());
		}
		// The loader gets the window handler and the web views in tab order; the base close runs
		// from onAllLoaded.
		PageLoader loader = new PageLoader(getHandler(), webViewList);
		
		loader.start("file:///android_asset/net_priletra_apps_cobra_blank_page" +
							 ".html",
					new PageLoadListener() {
						@Override
						public void onAllLoaded() {
							//restaurer
							WebBrowserWindow.super.onCloseButton();
						}
					});
	}
}
