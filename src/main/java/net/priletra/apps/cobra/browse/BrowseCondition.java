package net.priletra.apps.cobra.browse;

import android.os.Bundle;

/**
 * A request to open one tab: the URL to load, whether the tab takes the focus, and a saved
 * WebView state to restore instead of loading.
 */
public class BrowseCondition {
    public String url;
    public boolean focus;
    public Bundle bundle;
}
