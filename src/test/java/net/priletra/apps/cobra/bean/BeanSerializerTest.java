/*
 * Round-trips beans through BeanSerializer's encode and then decode into a fresh instance, and
 * compares the fields: String and Integer arrays of a window state, and primitive, boxed and array
 * long fields. decode must report success each time.
 */
package net.priletra.apps.cobra.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.priletra.apps.cobra.browser.BrowserWindowData;

import org.junit.Test;

/** The line rules a window state meets: null and empty arrays, empty last items; long fields. */
public class BeanSerializerTest {

    @Test
    public void windowStateArraysKeepNullsAndEmptyItems() {
        BrowserWindowData data = new BrowserWindowData();
        data.windowId = "id-1";
        data.widthPx = 300;
        // The URL carries a query mark and a semicolon that must survive; the null element comes
        // back as an empty string, as asserted below.
        data.tabUrls = new String[]{"http://a.example/?q=1;2", null};
        BeanSerializer serializer = new BeanSerializer();

        BrowserWindowData back = new BrowserWindowData();
        assertTrue(serializer.decode(serializer.encode(data), back));
        assertEquals("id-1", back.windowId);
        assertEquals(Integer.valueOf(300), back.widthPx);
        assertArrayEquals(new String[]{"http://a.example/?q=1;2", ""}, back.tabUrls);
        // A field left unset before encoding stays null after decoding.
        assertNull(back.xScrollPos);
    }

    @Test
    public void emptyArraysComeBackEmpty() {
        BrowserWindowData data = new BrowserWindowData();
        data.windowId = "id-2";
        data.tabUrls = new String[0];
        // Zero-length arrays must decode as zero-length, neither null nor a single empty item.
        data.xScrollPos = new Integer[0];
        BeanSerializer serializer = new BeanSerializer();

        BrowserWindowData back = new BrowserWindowData();
        assertTrue(serializer.decode(serializer.encode(data), back));
        assertArrayEquals(new String[0], back.tabUrls);
        assertArrayEquals(new Integer[0], back.xScrollPos);
    }

    /** A bean with the long types encode writes. */
    public static class Sizes {
        public long bytes;
        public Long total;
        public long[] parts;
    }

    @Test
    public void longFieldsComeBack() {
        Sizes sizes = new Sizes();
        // 5000000000 is above the int maximum of 2147483647, so any pass through an int would
        // change it.
        sizes.bytes = 5000000000L;
        sizes.total = 7L;
        sizes.parts = new long[]{1L, 2L};
        BeanSerializer serializer = new BeanSerializer();

        Sizes back = new Sizes();
        assertTrue(serializer.decode(serializer.encode(sizes), back));
        assertEquals(5000000000L, back.bytes);
        assertEquals(Long.valueOf(7L), back.total);
        assertArrayEquals(new long[]{1L, 2L}, back.parts);
    }
}
