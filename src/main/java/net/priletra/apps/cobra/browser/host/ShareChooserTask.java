package net.priletra.apps.cobra.browser.host;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

/**
 * Collects the scanned Uri and, once all are in and sharing was asked for, shows the share chooser.
 * The share Uri is held by the variable <em>uri</em>.
 */
class ShareChooserTask implements Runnable {
    final MediaShareSender sender;
    private final Uri uri;

    ShareChooserTask(MediaShareSender sender, Uri uri) {
        this.sender = sender;
        this.uri = uri;
    }

    @Override
    public void run() {
        synchronized (sender.pendingUris) {
            // The Uri is added even when it is null after a failed scan.
            sender.pendingUris.add(uri);
        }

        // With one pending scan, the chooser opens on the first result. Scan-only calls stop here
        // because withText is false.
        if ((sender.pendingUris.size() == sender.pendingCount) &&
                sender.withText) {
            // Add the parcelable media data
            sender.shareIntent.putExtra(Intent.EXTRA_STREAM,
                    (Parcelable)sender.pendingUris.get(0));

            // Let the receiving app read the file
            sender.shareIntent.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Create the intent chooser
            Intent chooserIntent =
                    Intent.createChooser(sender.shareIntent, sender.chooserTitle);

            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Start the chooser activity for the intent
            sender.context.startActivity(chooserIntent);
        }
    }
}
