/*
 * Captures a tab's web page into a bitmap and writes it as an image file. The file's path is built
 * from the storage location, file name and format settings. The setters configure it first.
 * capture must then run before save, because save compresses the bitmap that capture stored. share
 * and addToMediaLibrary do nothing until a capture has set the tab. save, share and
 * addToMediaLibrary all call getFilePath, so changing the name, format or location between these
 * calls points them at different files.
 */
package net.priletra.apps.cobra.browser.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.priletra.apps.cobra.tab.view.Tab;
import net.priletra.apps.cobra.webview.ScrollableWebView;

/**
 *
 * Provides a class to save screenshot to the device
 */
public class ScreenshotSaver {

	private final Context context;
	private final Handler handler;
    /**
     * Defaults are the external storage root, PNG, quality 100, the visible area only and the file
     * name "test".
     */
    private StorageLocation location = StorageLocation.EXTERNAL_STORAGE_ROOT_DIR;
    private ImageFormat format = ImageFormat.PNG;
    /**
     * Passed to compress; it affects JPEG output, while PNG compression is lossless.
     */
    private int quality = 100;
    private CaptureMode mode = CaptureMode.SAVE_JUST_LOOKING_IMAGE;
    private String fileName = "test";
    private Tab tab;
    private Bitmap bitmap;

    public ScreenshotSaver(Context context, Handler handler) {
    	this.context = context;
    	this.handler = handler;
    }
    
    private String getStorageDirectory() 
    {
        // Any location other than the two external ones, that is INTERNAL_APP_STORAGE, maps to the
        // app's private files directory.
        if(StorageLocation.EXTERNAL_STORAGE_ROOT_DIR == location)
            return Environment.getExternalStorageDirectory().toString();
        else if(StorageLocation.EXTERNAL_STORAGE_PUBLIC_PICTURE == location)
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        else 
            return context.getFilesDir().toString();
    }
    
    public String getFilePath() 
    {         
        // Any format other than JPEG gets .png. For example, name "shot" with JPEG gives the
        // storage directory plus "/shot.jpg".
        String imageExtension = ImageFormat.PNG == format ? ".png" : 
			(ImageFormat.JPEG == format ? ".jpg" : ".png");

        return getStorageDirectory() + "/" + fileName + imageExtension;
    }

    /**
     * Makes the storage directory if it does not exist yet.
     */
    public void prepare()
    {
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        new File(getStorageDirectory()).mkdirs();
    }

    public void setQuality(int quality) 
    {
        this.quality = quality;
    }
    
    public void setFileName(String fileName) 
    {
        this.fileName = fileName;
    }
    
    public void share(String chooserTitle, String subject, String text) 
    {
        // Before any capture the tab is null and nothing is shared.
        if (tab != null) {
            new MediaShareSender(context, handler).shareFileWithText(getFilePath(), chooserTitle, subject, text); 
        }
    }
    
    public void setFormat(ImageFormat format) 
    {
        this.format = format;
    }
    
    public void setLocation(StorageLocation location) 
    {
        this.location = location;
    }
    
    public void setMode(CaptureMode mode) 
    {
        this.mode = mode;
    }
    
	/**
	 * Takes the picture from the tab's web view; must run on the UI thread. save writes it.
	 */
	public void capture(Tab tab)
    {
        this.tab = tab;        
        ScrollableWebView view = (ScrollableWebView)tab.getWebView();
        
        // The title bar height is the part of the view above the page content, and it is
        // subtracted from the vertical scroll below.
        int top = view.getTitleHeight();
        int width = view.getWidth();
        int height = view.getHeight();
        float scale = view.getScale();
        
        // Screen pixels are divided by the zoom scale to get picture pixels. For example, scale 2
        // with scrollX 300 gives 150.
        int horizontalScroll = (int)(view.getScrollX() / scale);
        int offsetY = view.getScrollY() - top;
        int verticalScroll = (int)(offsetY / scale);
        int w = (int)(width / scale);
        int h = (int)(height / scale);
        // Scrolled less than the title height, the visible page is shorter and starts at the top.
        // For example, title 100, scrollY 40, scale 2 and height 1000 give offsetY -60, h = 500 -
        // 30 = 470 and a top of 0.
        if(0 > offsetY) {
            h += (int)(offsetY / scale);
            verticalScroll = 0;
        }
        
        // The whole page picture is drawn into a bitmap of its own full size.
        Picture capture = view.capturePicture();

        Bitmap bmp = Bitmap.createBitmap(capture.getWidth(), 
                            capture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        capture.draw(canvas);

        // Keep only the visible area unless the whole page is wanted; the box stays inside the page.
        bitmap = bmp;
        // In full-site mode bitmap stays the whole-page bitmap; otherwise it is cut to the scroll
        // box computed above.
        if (CaptureMode.SAVE_FULL_WEB_SITE_IMAGE != mode) 
        	bitmap = Bitmap.createBitmap(bmp, horizontalScroll, verticalScroll,
        			Math.min(w, bmp.getWidth() - horizontalScroll), Math.min(h, bmp.getHeight() - verticalScroll));
    }

    /**
     * Writes the captured picture to getFilePath; may run off the UI thread. Answers whether the
     * file was written.
     */
    public boolean save()
    {
        // Before any capture bitmap is null, so compress throws and the catch answers false.
        Bitmap newbmp = bitmap;
        FileOutputStream fos=null;

        try {
        	// Any failure is printed, and save then answers false.
        	fos = new FileOutputStream(getFilePath());
            if (fos != null) {
                if (ImageFormat.PNG == format) {
                    newbmp.compress(Bitmap.CompressFormat.PNG, 
                                             quality, fos); 
                } else if (ImageFormat.JPEG == format) {
                    newbmp.compress(Bitmap.CompressFormat.JPEG, 
                                             quality, fos);
                }               
                fos.close();                
            }                            
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
        	// Closes the stream on the failure path too; a second close of a FileOutputStream has
        	// no effect.
        	if (null != fos)
        		try {
					fos.close();
				} catch (IOException e) {}
        }
        return true;
    }

    public void addToMediaLibrary() {
        if (tab != null) {
            // Registers the file at the path as it is computed now.
            new MediaShareSender(context, handler).addToMediaLibrary(getFilePath());    
        }
    }       
}
