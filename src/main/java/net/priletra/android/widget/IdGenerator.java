package net.priletra.android.widget;

/**
 * Hands out view ids for views built in code.
 */
public class IdGenerator {

    private static int next = 1;

    /**
     * A fresh id. The ids count up from 1, far below the ids aapt gives (0x7fxxxxxx).
     *
     * @return view id
     */
    public static synchronized int nextId() {
        return next++;
    }
}
