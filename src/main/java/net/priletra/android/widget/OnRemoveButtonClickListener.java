/*
 * Callback that receives the tab whose close button was clicked.
 */
package net.priletra.android.widget;

/**
 * 閉じるボタンのリスナー
 *
 */
public interface OnRemoveButtonClickListener {
	public void onRemove(RemovableTabView tab);
}
