/*
 * Collects, through chained setters, the settings that HoverDialogs.show reads to build one plain
 * hover dialog and its yes and no buttons.
 */
package net.priletra.apps.cobra.win.hover;

import net.priletra.caruta.edit.MinimizableWindow;

public class HoverDialogConfig {
	/**
	 * Must be set before show, which calls createModalWindow on it.
	 */
	MinimizableWindow parent;
	int titleRes;
	int messageRes;
	Object[] messageArgs;
	ChoiceValidator validator;
	ChoiceListener callback;
	boolean yesButton;
	boolean noButton;
	/**
	 * Fraction of the parent's width: with the default 0.9 and a 1000-pixel-wide parent, the
	 * dialog is 900 pixels wide.
	 */
	float scale = 0.9f; // changeable

	public HoverDialogConfig setScale(float scale) {
		this.scale = scale;
		return this;
	}

	public HoverDialogConfig setTitleRes(int titleRes) {
		this.titleRes = titleRes;
		return this;
	}

	/**
	 * The varargs array is stored as given and later passed to formatString together with
	 * messageRes.
	 */
	public HoverDialogConfig setMessageRes(int messageRes, Object... messageArgs) {
		this.messageRes = messageRes;
		this.messageArgs = messageArgs;
		return this;
	}

	public HoverDialogConfig setCallback(ChoiceListener callback) {
		this.callback = callback;
		return this;
	}

	public HoverDialogConfig setValidator(ChoiceValidator validator) {
		this.validator = validator;
		return this;
	}

	public HoverDialogConfig setParent(MinimizableWindow parent) {
		this.parent = parent;
		return this;
	}

	public HoverDialogConfig setYesButton(boolean yesButton) {
		this.yesButton = yesButton;
		return this;
	}

	public HoverDialogConfig setNoButton(boolean noButton) {
		this.noButton = noButton;
		return this;
	}
}
