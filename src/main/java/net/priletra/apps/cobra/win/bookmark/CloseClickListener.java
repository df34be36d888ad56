/*
 * Closes the whole bookmark manager window when its close button, wired in loadStyle, is pressed.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener
{
   CloseClickListener(BookmarkManagerWindow windowView)
   {
      this.outer = windowView;
   }
   
   @Override
   public void onClick(View v)
   {
      outer.requestClose();
   }
  
   BookmarkManagerWindow outer;
}
