package net.priletra.android.widget;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out view ids for views built in code.
 */
public class IdGenerator {

    private static final AtomicInteger next = new AtomicInteger(1);

    /**
     * A fresh id. It stays below 0x01000000, so it never clashes with the ids aapt gives
     * (0x7fxxxxxx).
     *
     * @return view id
     */
    public static int nextId() {
        for (;;) {
            int result = next.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (next.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
