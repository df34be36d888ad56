/*
 * Robolectric tests of the browser window's screenshot, share and outbound-link actions, built on
 * the Page helper from MenuTest. Each test opens a page with every toolbar button shown and gives
 * the shadow web view a 300 by 2000 page. It then presses buttons or menu entries and waits with
 * Page.until while the capture runs on other threads. captures() reads the saved pictures back
 * from the public pictures folder, and saved() waits for the notice dialog and checks that it
 * names the newest file. A test provider under the "media" authority records scan requests and
 * numbers the content URIs it answers, so shares can be checked against it.
 */
package net.priletra.apps.cobra.browser.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.ShadowPageWebView;
import net.priletra.apps.cobra.browser.host.MenuTest.Page;
import net.priletra.apps.cobra.win.contextmenu.MenuOperation;
import net.priletra.apps.cobra.win.hover.NotifyPrefDialog;
import net.priletra.apps.cobra.win.hover.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Screenshots of the page, sharing the page or its picture, and links handed to other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class CaptureTest {

    /** The system's media provider: scanning a file answers the file's content URI. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Paths passed to scan_file, in call order. synchronizedList lets a scan from any thread
         * append while the test thread reads the list.
         */
        final List<String> scanned = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every other method name gets an empty bundle back.
            if ("scan_file".equals(method)) {
                scanned.add(arg);
                // The number is the list size after adding, so the first scan answers media/1 and
                // the second media/2, which the share test asserts.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
            }
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining provider methods do no work: queries and types answer null, and
            // insert, delete and update report nothing changed.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    MediaProvider media;
    Page page;

    @Before
    public void start() {
        // Registers the provider under the "media" authority, so resolver calls to that authority
        // reach this instance, and keeps it so tests can read scanned.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        page = new Page(MenuTest.URL).withAllButtons();
        // A full-page capture is expected to match this page size, 300 by 2000, rather than the
        // web view's own size.
        page.shadow().pageWidth = 300;
        page.shadow().pageHeight = 2000;
    }

    @After
    public void putSettingsBack() {
        // Settings changed through MenuTest.set outlive the test, so they are put back here.
        MenuTest.restoreSettings();
    }

    /** The pictures saved, oldest first. */
    List<File> captures() {
        List<File> files = new ArrayList<>();
        for (File file : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()) {
            // Any other file in the folder fails the test. Because the digits have a fixed width,
            // sorting the paths orders them by those digits.
            assertTrue(file.getName(), file.getName().matches("cobra_capture\\d{14}\\.png"));
            files.add(file);
        }
        Collections.sort(files);
        return files;
    }

    /** The picture written in the background, once the saved dialog tells of it. */
    File saved() throws Exception {
        // Waits for the notice dialog; the progress dialog must already be gone by then.
        page.until(() -> page.host.window(NotifyPrefDialog.class) != null);
        assertNull(page.host.window(ProgressDialog.class));
        List<File> files = captures();
        // After the sort the last file is the newest.
        File file = files.get(files.size() - 1);
        assertTrue(page.screen().contains(file.getPath()));
        return file;
    }

    static void assertSize(int width, int height, File png) throws Exception {
        BufferedImage image = ImageIO.read(png);
        // Comparing the two as lists reports width and height together in one failure message.
        assertEquals(Arrays.asList(width, height), Arrays.asList(image.getWidth(), image.getHeight()));
    }

    @Test
    public void captureOfTheVisibleAreaIsSavedAsPngAndTheDialogTellsWhere() throws Exception {
        // The view is scrolled so the visible-area capture is taken away from the top, yet its
        // size must still equal the web view's.
        page.web().scrollTo(0, 500);
        page.button(R.drawable.qb_capture_what_you_see).performClick();
        // A single looper pass lets the progress dialog be checked while the capture is still
        // running, before saved() waits for it to end.
        page.host.run();
        assertNotNull(page.host.window(ProgressDialog.class));
        assertSize(page.web().getWidth(), page.web().getHeight(), saved());
        assertEquals(1, captures().size());
    }

    @Test
    public void captureOfTheWholePageIsNotCutToTheVisibleArea() throws Exception {
        // Scrolled to 1900 of 2000, the full capture must still cover the whole 300 by 2000 page.
        page.web().scrollTo(0, 1900);
        page.choose(MenuOperation.context_menu_op_app_control_capture_full);
        assertSize(300, 2000, saved());
    }

    @Test
    public void savedDialogCanBeToldNotToShowAgain() throws Exception {
        page.choose(MenuOperation.context_menu_op_app_control_capture);
        saved();
        // Ticking the box and then confirming must store false under the notice key. The default
        // of true in the read below means a missing key would fail.
        page.host.window(NotifyPrefDialog.class).getDontShowAgainBox().performClick();
        page.yes(NotifyPrefDialog.class);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(page.app).getBoolean(
                page.app.getString(R.string.pref_captured_picture_folder_notice_enabled), true));

        // The qb_capture button, pressed after the notice is turned off, must produce a second
        // whole-page file with no notice dialog.
        page.press(R.drawable.qb_capture);
        page.until(() -> captures().size() == 2 && page.host.window(ProgressDialog.class) == null);
        assertNull(page.host.window(NotifyPrefDialog.class));
        assertSize(300, 2000, captures().get(1));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNeitherReportedNorScannedNorShared() throws Exception {
        // The picture folder takes no files, not even from root: it leads into /proc.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.delete());
        // With the pictures folder leading into /proc, writing the file fails.
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));

        page.choose(MenuOperation.context_menu_op_app_control_share_page_capture);
        // A failed share leaves the window undocked, whereas a share that starts another app docks
        // it.
        assertFalse(page.docked());
        page.choose(MenuOperation.context_menu_op_app_control_capture);
        assertNotNull(page.host.window(ProgressDialog.class));
        page.until(() -> page.host.window(ProgressDialog.class) == null);
        // Extra looper time gives any late dialog or intent the chance to appear before the
        // negative checks.
        page.host.runFor(1000);
        assertNull(page.host.window(NotifyPrefDialog.class));
        assertNull(page.started());
        assertEquals(Collections.emptyList(), media.scanned);
    }

    @Test
    public void sharingThePageSendsItsLinkThroughAChooser() throws Exception {
        page.press(R.drawable.qb_share);
        // Page.chosen checks for the chooser wrapper and unwraps the intent offered to other apps.
        Intent send = Page.chosen(page.started());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // "Example" is the title the Page constructor loaded.
        assertEquals("Example", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MenuTest.URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // Starting another app docks the window; expand() brings it back before the menu is
        // opened.
        page.until(page::docked);

        page.expand();
        page.choose(MenuOperation.context_menu_op_app_control_share_url);
        assertEquals(MenuTest.URL, Page.chosen(page.started()).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingAPictureOfThePageSendsThePngStream() throws Exception {
        // The sizes are read before sharing because the docked window's web view is not usable for
        // this until expand() waits for a positive height.
        int width = page.web().getWidth();
        int height = page.web().getHeight();
        page.choose(MenuOperation.context_menu_op_app_control_share_page_capture);
        Intent[] sent = new Intent[1];
        // started() removes the intent it returns, so the array keeps the one found inside the
        // lambda.
        page.until(() -> (sent[0] = page.started()) != null);
        Intent send = Page.chosen(sent[0]);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // This is the first scan, so the provider answered media/1.
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The receiving app needs read permission on the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(MenuTest.URL, send.getStringExtra(Intent.EXTRA_TEXT));
        File png = captures().get(0);
        // The scan must be for exactly the saved PNG file.
        assertEquals(Collections.singletonList(png.getPath()), media.scanned);
        assertSize(width, height, png);

        page.expand();
        // The toolbar's share-with-capture button triggers a second scan, so its stream is
        // media/2.
        page.press(R.drawable.qb_share_with_capture);
        page.until(() -> (sent[0] = page.started()) != null);
        assertEquals(Uri.parse("content://media/external/images/media/2"),
                Page.chosen(sent[0]).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void marketAndMediaLinksGoToOtherApps() throws Exception {
        WebView web = page.web();
        // Calls the client the browser installed directly, as the platform would for a navigation.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The market link is handled (true) and started as a plain VIEW intent, without a chooser.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=net.example"));
        Intent market = page.started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=net.example", market.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/song.mp3"));
        // Audio goes through a chooser with an audio type, while each video below is started
        // directly with a video type.
        Intent audio = Page.chosen(page.started());
        assertEquals("https://example.org/song.mp3", audio.getDataString());
        assertEquals("audio/*", audio.getType());
        for (String url : new String[]{"https://example.org/clip.mp4", "https://example.org/clip.3gp"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent video = page.started();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals(url, video.getDataString());
            assertEquals("video/*", video.getType());
        }
        // An ordinary page is left to the web view: false is returned and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/page.html"));
        assertNull(page.started());
        // The earlier starts docked the window.
        page.until(page::docked);
    }
}
