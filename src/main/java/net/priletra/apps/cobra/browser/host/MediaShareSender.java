package net.priletra.apps.cobra.browser.host;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Adds a file to the media library through the media scanner and, if asked to, shares it
 * with a subject and text through the app chooser.
 */
public class MediaShareSender
        implements MediaScannerConnection
        .MediaScannerConnectionClient {
    private final Handler handler;
    private String subject = null;
    private String body = null;
    String chooserTitle = null;
    Context context;
    Intent shareIntent = null;
    /**
     * The number of scan results ShareChooserTask waits for before sharing. Each share sets it to
     * 1.
     */
    int pendingCount = 0;
    private String filePath = null;
    boolean withText = false;
    /**
     * Scan result Uris, added by ShareChooserTask on the handler's thread under this list's own
     * lock.
     */
    ArrayList pendingUris = new ArrayList();
    private MediaScannerConnection scanner = null;
    private String scanPath = null;

    public MediaShareSender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Builds the share intent if needed and starts the media scan.
     * @param withText whether the file is to be shared afterwards
     */
    private void prepareShare(boolean withText) {
        // ShareChooserTask reads this flag to decide whether the chooser opens after the scan.
        this.withText = withText;

        if (withText){
            shareIntent = new Intent();

            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.setAction(Intent.ACTION_SEND);
        }

        // Update the pending media count
        pendingCount = 1;
        // The scan runs asynchronously, so sharing happens only later in ShareChooserTask, after
        // onScanCompleted.
        startScan(filePath);
    }

    /**
     * Connects to the media scanner to scan the given path.
     * @see #onMediaScannerConnected()
     * @see ShareChooserTask
     */
    private void startScan(String path) {
        scanPath = path;
        // A new connection for each scan. This object is the client, so the connect and scan
        // callbacks come back here.
        scanner = new MediaScannerConnection(context, this);

        scanner.connect();
    }

    /**
     * Adds the file to the media library without sharing it.
     * @see #prepareShare(boolean)
     * @see #shareFileWithText(String, String, String, String)
     */
    public void addToMediaLibrary(String filePath) {
        Uri uri = null;
        ContentResolver resolver = context.getContentResolver();

        this.filePath = filePath;

        try {
            uri =
                    Uri.parse("file://" + this.filePath);

            resolver.openFileDescriptor(uri, "r").close();
        } catch (IOException e) {
            // A missing file is only logged, and the scan is started anyway.
            e.printStackTrace();
        }

        // Scan only, without sharing
        prepareShare(false);
    }

    /**
     * Adds the file to the media library and shares it with the given subject and text.
     * @param chooserTitle the name the app chooser will
     *                     show when it pops up.
     * @see #prepareShare(boolean)
     * @see #addToMediaLibrary(String)
     */
    public void shareFileWithText(String filePath,
                                  final String chooserTitle,
                                  final String subject,
                                  final String text) {
        Uri uri = null;
        // Set the share header subject and body
        this.subject = subject;
        this.body = text;

        // Set the name the app chooser will
        // show when it pops up
        this.chooserTitle = chooserTitle;

        ContentResolver resolver = context.getContentResolver();

        this.filePath = filePath;

        try {
            uri =
                    Uri.parse("file://" + this.filePath);

            resolver.openFileDescriptor(uri, "r").close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scan and share the file with text
        prepareShare(true);
    }


    @Override
    public void onMediaScannerConnected() {
        // Start a media scan at the path
        scanner.scanFile(scanPath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Handle the scan result on the handler's thread
        handler.post(new ShareChooserTask(MediaShareSender.this, uri));

        // Disconnect the scanner
        scanner.disconnect();
    }
}
