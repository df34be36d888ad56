package net.priletra.apps.cobra.browser.host;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.priletra.apps.cobra.CobraSettings;
import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.win.hover.ProgressDialog;

class ScreenshotTask implements Runnable {
	final TabManager tabManager;
	private final Tab tab;
	private final CaptureMode captureMode;
	private final ProgressDialog dialog;
	private final ScreenshotSaver saver;
	private final String path;
	boolean saved;

	/**
	 * Built on the UI thread, where the page is captured; run writes the file.
	 */
	ScreenshotTask(TabManager tabManager, 
			CaptureMode captureMode, 
			Tab tab, 
			ProgressDialog dialog) {
		this.tabManager = tabManager;
		this.captureMode = captureMode;
		this.tab = tab;
		this.dialog = dialog;
        saver = new ScreenshotSaver(tabManager.getContext(), tabManager.getHandler());
        // The time is stamped to the second, so two captures in the same second get the same name
        // and the later file overwrites the earlier one.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        saver.setFileName(CobraSettings.getCaptureName() + dateFormat.format(date));
        saver.setLocation(StorageLocation.EXTERNAL_STORAGE_PUBLIC_PICTURE);
        saver.setFormat(ImageFormat.PNG);
        saver.setQuality(100);
        saver.setMode(captureMode);
        // The path is taken before capture with the same settings, so the saved dialog shows the
        // file that save writes.
        path = saver.getFilePath();     
        saver.capture(tab);
	}

	@Override
	public void run() {
    	long start = System.currentTimeMillis();
        // addToMediaLibrary and the saved dialog follow only a written file.
        saved = saver.save();
        if (saved)
        	saver.addToMediaLibrary(); 
        // Keep the progress dialog visible for at least 1.5 seconds
        long diff = System.currentTimeMillis() - start;
        // For example, a capture taking 400 ms sleeps 1100 ms. An interrupt ends the wait early.
        if (diff < 1500L) {
        		try {
					Thread.sleep(1500L - diff);
				} catch (InterruptedException e) {}
        }
        // The sleep blocks the thread running this task; the dialog is closed through the handler.
        tabManager.getHandler().post(new ScreenshotCallbackRunnable(this, dialog, path));
	}
}
