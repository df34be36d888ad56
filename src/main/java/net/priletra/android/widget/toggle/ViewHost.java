/*
 * Holds the context, handler and root view that the widgets use, and resolves ids by searching the
 * root view's hierarchy. The copy constructor shares those three references with the source and
 * starts its own empty map.
 */
package net.priletra.android.widget.toggle;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewHost {
    private final Map entries;
    private final Context context;
    private final View view;
    private final Handler handler;

    public ViewHost(Context context, Handler handler, View view) {
        entries = new ConcurrentHashMap();
        this.context = context;
        this.handler = handler;
        this.view = view;
    }

    public ViewHost(final ViewHost viewHost) {
        entries = new ConcurrentHashMap();
        context = viewHost.getContext();
        handler = viewHost.getHandler();
        view = viewHost.getView();
    }

    public Context getContext() {
        return context;
    }

    /**
     * findViewById returns null when no descendant has the id.
     */
    public View findView(int i) {
        return view.findViewById(i);
    }

    public Handler getHandler() {
        return handler;
    }

    public View getView() {
        return view;
    }
}
