/*
 * Plain public-field record keyed by url in BookmarkManager. BeanSerializer's type filter passes
 * its String fields and displayPriority but not the boolean isHomePage.
 */
package net.priletra.apps.cobra.bookmark;

public class Bookmark {
	
	public String url;
	public String title;
	public String subTitle;
	public boolean isHomePage;
	public String iconPath;
	public String imagePath;
	public String parentFolderId;
	public int displayPriority;
	
	@Override
	public String toString() {
		return "Bookmark [url=" + url
				+", title=" + title
				+", subTitle=" + subTitle
				+", isHomePage=" + isHomePage
				+", iconPath=" + iconPath
				+", imagePath=" + imagePath
				+", parentFolderId=" + parentFolderId
				+", displayPriority=" + displayPriority + "]";		
	}

}
