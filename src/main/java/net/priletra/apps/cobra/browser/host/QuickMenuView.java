/*
 * Builds the quick-menu toolbar. populate clears the container and creates an image button for
 * each action, keeping those the settings allow, or a fixed five when no settings are given. It
 * gives each button the same layout, padding and click handler, then adds them to the container
 * sorted by order. Clicks reach the listener through ButtonClickHandler. The buttons stay in a map
 * keyed by action, so callers can fetch one with getButtonItem and show or hide it, for example to
 * swap refresh for stop loading.
 */
package net.priletra.apps.cobra.browser.host;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.UiConstants;
import net.priletra.apps.cobra.preference.dialog.GeneralSettingsPane;
import net.priletra.caruta.gesture.ScreenMetrics;

public class QuickMenuView {
	QuickMenuListener listener;
	/**
	 * Keyed by QuickMenuAction with insertion order kept, which sets the toolbar order when all
	 * orders tie. Putting an action again replaces its entry without moving it.
	 */
	private final Map buttons = new LinkedHashMap();
    private Context context;
    private ViewGroup container;
    private ScreenMetrics density;
    /**
     * Preference keys enabled in the settings. Only populate with non-null settings sets them, and
     * they are kept across later calls.
     */
    private List allowedIds;
    
    public QuickMenuView(Context context, ViewGroup container) {
    	density = new ScreenMetrics(context);
    	this.container = container;
        this.context = context;
    }
    
    /**
     * Converts through the metrics' sp conversion and truncates toward zero.
     */
    private int dpToPx(float value) {
    	return (int)density.spToFloatPixels(value);
    }
    
    private MenuButtonItem createButton(QuickMenuAction action, int imageResource, int order) {
        // These frame params are replaced in populate by the shared linear layout params for every
        // button kept in the map.
        FrameLayout.LayoutParams normal = new FrameLayout.LayoutParams(
        				dpToPx(40.0F),	
        				dpToPx(40.0F),
        				Gravity.CENTER);
        MenuButtonItem item = new MenuButtonItem();
        item.action = action;
        ImageButton button = new ImageButton(context); 
        button.setLayoutParams(normal); 
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        button.setImageResource(imageResource); 
        button.setBackgroundResource(R.drawable.net_priletra_android_widget_button_normal_transparent_drawable);
        item.button = button;
        item.order = order;
		return item;
    }    

    private void addButton(MenuButtonItem item) {
		buttons.put(item.getAction(), item);
    }

	private void addAllowedButton(MenuButtonItem item) {
		QuickMenuAction action = item.getAction();
		// A button whose key is not among the allowed values is dropped, and its view is never
		// added.
		if (allowedIds.contains(action.getPrefKey())) {
			buttons.put(action, item);
		}
	}

    public MenuButtonItem getButtonItem(QuickMenuAction action) {
    	MenuButtonItem item = (MenuButtonItem)buttons.get(action);

		// For an absent action a fresh item with a null button is returned and not stored, so hide
		// and show on it do nothing instead of throwing.
		return item == null ? new MenuButtonItem() : item;  
    }
    
    public void clearButtons() { 
    	buttons.clear();
    	// Both the map and the views are removed, so buttons from a previous populate don't stay
    	// attached.
    	container.removeAllViews();
    }
    
    public void populate(GeneralSettingsPane generalSettings) {
    	// Add buttons according to settings
    	clearButtons();
    	if (generalSettings != null) {  
    		allowedIds = generalSettings.quickMenuAppearance.getValues();
        	// Every allowed button here has order 100, and Collections.sort is stable, so the
        	// toolbar keeps this insertion order; back always comes before forward.
        	addAllowedButton(createButton(QuickMenuAction.QB_BACK,						 R.drawable.qb_navi_back				, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_FORWARD,					 R.drawable.qb_navi_forward				, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_REFRESH,					 R.drawable.qb_navi_refresh				, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_STOP_LOADING,				 R.drawable.qb_navi_stop_loading		, 100).hide());
        	addAllowedButton(createButton(QuickMenuAction.QB_BOOKMARK,					 R.drawable.qb_bookmark					, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_PREFERENCE,				 R.drawable.qb_settings					, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_HOMEPAGE,					 R.drawable.qb_homepage					, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_SHARE,						 R.drawable.qb_share					, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_SHARE_WITH_CAPTURE,		 R.drawable.qb_share_with_capture		, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_CAPTURE_WHAT_YOU_SEE,		 R.drawable.qb_capture_what_you_see		, 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_CAPTURE,					 R.drawable.qb_capture				    , 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_SCREEN_SIZE_TO_FULL, 		 R.drawable.qb_screen_size_to_full	    , 100).show());
        	addAllowedButton(createButton(QuickMenuAction.QB_SCREEN_SIZE_TO_RESTORE, 	 R.drawable.qb_screen_size_to_restore	, 100).hide());
        	addAllowedButton(createButton(QuickMenuAction.QB_MINIMIZE, 		  	  		 R.drawable.qb_minimize	                , 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_TAB_PREV, 		  	  		 R.drawable.qb_tab_prev	                , 100));
        	addAllowedButton(createButton(QuickMenuAction.QB_TAB_NEXT, 		  	  		 R.drawable.qb_tab_next	                , 100));
    	} else {
    		// Without settings a fixed five are added with orders 0 to 4. None of them is hidden,
    		// so refresh and stop loading both show.
    		addButton(createButton(QuickMenuAction.QB_BACK,				R.drawable.qb_navi_back				, 0));
    		addButton(createButton(QuickMenuAction.QB_FORWARD,			R.drawable.qb_navi_forward, 		1));
    		addButton(createButton(QuickMenuAction.QB_REFRESH, 			R.drawable.qb_navi_refresh,			2));
    		addButton(createButton(QuickMenuAction.QB_STOP_LOADING,		R.drawable.qb_navi_stop_loading,	3));
    		addButton(createButton(QuickMenuAction.QB_BOOKMARK, 		R.drawable.qb_bookmark, 			4));
        }

    	
    	// The same padding is applied to all four sides of each button.
    	int padding = dpToPx(UiConstants.gridPadding);
		int anchorSize = dpToPx(UiConstants.toolbarHeight);
    	
    	// Set layout for buttons
    	LinearLayout.LayoutParams normal = new LinearLayout.LayoutParams(
    				anchorSize, 
    				anchorSize);
    	// Margins, converted to pixels: left is itemSpacing, top is frameMargin, right is
    	// contentMargin and bottom is strokeWidth.
    	normal.setMargins(	
    			dpToPx(UiConstants.itemSpacing), 
    			dpToPx(UiConstants.frameMargin),
    			dpToPx(UiConstants.contentMargin), 
    			dpToPx(UiConstants.strokeWidth));        
    	// The first pass sets the click handler, layout and padding on every kept button. All
    	// buttons share one LayoutParams instance, so a later change to it affects them all.
    	Collection values = buttons.values();
        Iterator it = values.iterator();
        while (it.hasNext()) {
        	MenuButtonItem item = (MenuButtonItem)it.next();
        	ImageButton button = item.getButton();
            button.setOnClickListener(new ButtonClickHandler(this, item));
            button.setLayoutParams(normal);
            button.setPadding(padding, padding, padding, padding);
        }

    	// The values are copied into a list so that sorting leaves the map untouched.
    	List orderedButtons = new ArrayList(values);
    	Collections.sort(orderedButtons, new ButtonComparator(this));
                
    	// Add buttons to toolbar
    	it = orderedButtons.iterator();
        while (it.hasNext()) {
        	MenuButtonItem item = (MenuButtonItem)it.next();
            ImageButton button = item.getButton();
            // Views are added in sorted order, lowest order first.
            container.addView(button);
        }        
    }   
    
    /**
     * May be called before or after populate, since the handlers read this field on each click.
     */
    public void setListener(QuickMenuListener listener) {
    	this.listener = listener;
    }
}
