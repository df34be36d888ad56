/*
 * Fills recycled list row views from BookmarkRow items and routes the row button press to a
 * RowActionListener. bindView writes the title and url. For the single current-page row it also
 * shows the notice and the button, and picks the "already bookmarked" or "not bookmarked" notice
 * from the row's flags. The button carries its position as a tag, which onClick turns back into
 * the row through getItem.
 */
package net.priletra.apps.cobra.win.bookmark;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.bookmark.Bookmark;
import net.priletra.caruta.flexwindow.FlexArrayAdapter;

public class BookmarkListAdapter extends FlexArrayAdapter
                                 implements OnClickListener
{
   /**
    * Stays null until setListener is called, and button presses before then are dropped.
    */
   private RowActionListener listener = null;
   
   public BookmarkListAdapter(Context context, int layoutId, List list)
   {
      super(context, layoutId, list);
   }

   @Override
   public void bindView(View convertView, int position, Object value)
   {
      // Every item must be a BookmarkRow, or this cast throws.
      bindView(convertView, position, (BookmarkRow)value);
   }
   
   public void bindView(View convertView, int position, BookmarkRow row)
   {
      // Get row views
      TextView messageCurrentPageOnlyTextView = (TextView)convertView.findViewById(R.id.cobra_tv_bookmark_list_view_row_text_for_current_page_notice);
      TextView messageCurrentPageIsBookmarkedTextView = (TextView)convertView.findViewById(R.id.cobra_tv_bookmark_list_view_row_text_for_already_bookmarked_notice);
      
      // Views are recycled, so both status notices are hidden first, and a non-current row never
      // turns them on again.
      messageCurrentPageIsBookmarkedTextView.setVisibility(View.GONE);
      
      TextView messageCurrentPageNotBookmarkedTextView = (TextView)convertView.findViewById(R.id.cobra_tv_bookmark_list_view_row_text_for_not_bookmarked_notice);
      
      messageCurrentPageNotBookmarkedTextView.setVisibility(View.GONE);
      
      TextView titleTextView = (TextView)convertView.findViewById(R.id.cobra_tv_bookmark_list_view_bookmark_title);
      TextView urlTextView = (TextView)convertView.findViewById(R.id.cobra_tv_bookmark_list_view_bookmark_url);
      Button button = (Button)convertView.findViewById(R.id.cobra_bt_bookmark_list_view_row_button);
      
      // The position is read back in onClick to find the row, and binding the view again
      // overwrites it with the new position.
      button.setTag(position);
      button.setOnClickListener(this);
      
      // Fill view with data
      Bookmark bookmark = row.bookmark;
      
      titleTextView.setText(bookmark.title);
      urlTextView.setText(bookmark.url);

      if (row.current)
      {
         messageCurrentPageOnlyTextView.setVisibility(View.VISIBLE);
         button.setVisibility(View.VISIBLE);

         // For example, a current row whose bookmarked flag RowStatusUpdater set to true shows the
         // "already bookmarked" notice and otherwise the "not bookmarked" one, while the button
         // stays visible in both cases.
         if (row.isCurrentBookmarked())
         {
            messageCurrentPageIsBookmarkedTextView.setVisibility(View.VISIBLE);
            messageCurrentPageNotBookmarkedTextView.setVisibility(View.GONE);
         }
         else
         {
            messageCurrentPageIsBookmarkedTextView.setVisibility(View.GONE);
            messageCurrentPageNotBookmarkedTextView.setVisibility(View.VISIBLE);
         }
      }
      else
      {
         messageCurrentPageOnlyTextView.setVisibility(View.GONE);
         button.setVisibility(View.GONE);
      }
   }
   
   public void setListener(RowActionListener listener)
   {
      this.listener = listener;
   }
   
   @Override
   public void onClick(View v)
   {
      // The tag is the Integer set in bindView.
      Integer index = (Integer)v.getTag();

      if (listener != null)
      {
         switch (v.getId())
         {
            case R.id.cobra_bt_bookmark_list_view_row_button:
               BookmarkRow row = (BookmarkRow)getItem(index);
               listener.onRowButtonClick(v, row);
               break;
         }
      }
   }
}
