package net.priletra.apps.cobra.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.priletra.apps.cobra.browser.BrowserWindowData;

import org.junit.Test;

/** The line rules a window state meets: null arrays and empty last items. */
public class BeanSerializerTest {

    @Test
    public void windowStateArraysKeepNullsAndEmptyItems() {
        BrowserWindowData data = new BrowserWindowData();
        data.windowId = "id-1";
        data.widthPx = 300;
        data.tabUrls = new String[]{"http://a.example/?q=1;2", null};
        BeanSerializer serializer = new BeanSerializer();

        BrowserWindowData back = new BrowserWindowData();
        assertTrue(serializer.decode(serializer.encode(data), back));
        assertEquals("id-1", back.windowId);
        assertEquals(Integer.valueOf(300), back.widthPx);
        assertArrayEquals(new String[]{"http://a.example/?q=1;2", ""}, back.tabUrls);
        assertNull(back.xScrollPos);
    }
}
