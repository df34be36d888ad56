/*
 * Routes a tab's hit-test results to TabManager menus. No hit opens the page menu, a link opens
 * the deferred menu, an image opens the image menu and a resolved link with an image opens the
 * image-link menu. Downloads and media both open the plain link menu with their URL, and their
 * type is not used.
 */
package net.priletra.apps.cobra.browser.host;

import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.webview.FileType;
import net.priletra.apps.cobra.webview.HitTestListener;
import net.priletra.apps.cobra.webview.MediaType;

class TabEventBridge implements HitTestListener {
	private final Tab tab;
	final TabManager tabManager;

	TabEventBridge(TabManager tabManager, Tab tab) {
		this.tabManager = tabManager;
		this.tab = tab;
 	}

	@Override
	public void onNoHit() {
		tabManager.showPageMenu(tab);
	}

	@Override
	public void onLink(String link) {
		tabManager.showDeferredMenu(tab, link);
	}

	@Override
	public void onResolvedLink(String link, String imageLink) {
		// The image link is passed before the link, the reverse of this method's parameter order.
		tabManager.showImageLinkMenu(tab, imageLink, link);
	}

	@Override
	public void onDownload(FileType fileType, String url) {
		tabManager.showLinkMenu(tab, url);
	}

	@Override
	public void onMedia(MediaType mediaType, String url) {
		tabManager.showLinkMenu(tab, url);
	}

	@Override
	public void onImage(String imageLink) {
		tabManager.showImageMenu(tab, imageLink);
	}
	
}
