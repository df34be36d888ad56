/*
 * Base for the clickable preference rows, holding a bound Preference, an auto-apply flag and a
 * content layout with caption and sub-caption views. Subclasses call setContentView from init, and
 * bindValue then stores the preference and calls updateDisplay. updateDisplay writes the
 * preference's title as the caption, plus a summary built from the selected entries or from the
 * string value. The text setters need setContentView to have run first, because the text views are
 * looked up only there.
 */
package net.priletra.android.widget.pref;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.preference.dialog.Preference;

public abstract class PrefComponent
	extends ClickablePref {
	private TextView captionView;
	private TextView subCaptionView;
	private Preference value;
	private LinearLayout contentView;
	/**
	 * Subclasses and confirm listeners read this to decide whether to persist a change or only
	 * hold it in memory.
	 */
	private boolean autoApply = false;

	public PrefComponent(Context context) {
		super(context);
	}

	public PrefComponent setCaptionSize(float size) {
		captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		return this;
	}

	public PrefComponent setCaptionTypeface(Typeface tf) {
		captionView.setTypeface(tf);
		return this;
	}

	public PrefComponent setCaption(String caption) {
		captionView.setText(caption);
		return this;
	}

	public PrefComponent setSubCaptionVisible(boolean visible) {
		if (visible) {
			subCaptionView.setVisibility(View.VISIBLE);
		} else {
			subCaptionView.setVisibility(View.GONE);
		}
		return this;
	}

	@Override
	protected void init() {
		super.init();
	}
	
	public PrefComponent setSubCaption(String subCaption) {
		// Null or empty text hides the view with GONE so it takes no space.
		setSubCaptionVisible((subCaption != null) && (subCaption.length() != 0));
		subCaptionView.setText(subCaption);
		return this;
	}

	protected PrefComponent bindValue(Preference value) {
		this.value = value;
		updateDisplay();
		return this;
	}

	public PrefComponent setAutoApply(boolean v) {
		autoApply = v;
		return this;
	}

	public abstract void refresh();
	
	public Preference getValue() {
		return value;
	}

	public void updateDisplay() {
		setCaption(getString(value.titleResId));
		if(value.entries != null) {
			List<Integer> selectedEntries = value.getSelectedTitleRes();
			StringBuilder entriesStr = new StringBuilder();
			for (Integer entryTitle : selectedEntries) {
				entriesStr.append(getString(entryTitle.intValue())).append(",");
			}
			// Drops the trailing comma, so entry titles Red and Blue yield "Red,Blue".
			if(entriesStr.length() > 0) {
				entriesStr.deleteCharAt(entriesStr.length()-1);
			}
			String subCaption = entriesStr.toString();
			// The summary shows only when a summary resource exists, with the joined titles as its
			// format argument.
			setSubCaption(value.summaryResId != 0 ? formatString(value.summaryResId, subCaption) : "");
		} else {
			if(value.summaryResId == 0) {
				setSubCaption("");
			} else {
				Object actualValue = value.getValue();
				// Only a String value is passed to the summary format; other types show the
				// summary text unformatted.
				if(actualValue instanceof String) {
					setSubCaption(formatString(value.summaryResId, (String) actualValue));					
				} else {
					setSubCaption(getString(value.summaryResId));					
				}
			}
		}
	}

	public String getCaption() {
		return	(String) captionView.getText();
	}
	
	public boolean isAutoApply()	{
		return autoApply;
	}

	public void setContentView(int layoutResource) {
		// Only the first call takes effect, so a later call cannot swap in a different layout.
		if (contentView == null) {
			contentView = (LinearLayout) inflate(layoutResource);
			contentView.setLayoutParams(getMatchParentMatchParentLayoutParam());
			addView(contentView);
			captionView = (TextView) findViewById(R.id.net_priletra_android_widget_pref_component_caption);
			subCaptionView = (TextView) findViewById(R.id.net_priletra_android_widget_pref_component_sub_caption);
		}
	}
}
