/*
 * A tab view. init inflates a layout into this FrameLayout and keeps references to its toggle
 * button, scrolling text, icon, close button and progress bar. TabCheckedListener starts the text
 * scrolling when the toggle button is checked and stops it when unchecked. The close button
 * reports to the listener set by setOnRemoveButtonClickedListener. Size, margin and padding
 * setters take dip values and pass them to a DimensionHelper; the width and height setters also
 * keep the value so that animations can read it back. The ScrollTextControls methods pass straight
 * through to the scrolling text view.
 */
package net.priletra.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import net.priletra.apps.cobra.R;

/**
 * タブのView
 */
public class RemovableTabView extends FrameLayout implements ScrollTextControls {

    /**
     * Last width in dip passed to setLayoutWidthDip, or 0 until it is first called. WidthAnimator
     * uses it as the full width to grow to or shrink from.
     */
    private int mLayoutWidthDip = 0;
    /**
     * Last height in dip passed to setLayoutHeightDip, or 0 until it is first called.
     */
    private int mLayoutHeightDip = 0;
    /**
     * スクロールするテキスト
     */
    ScrollTextView mScrollTextView;
    /**
     * スイッチとなるボタン
     */
    private WrappedToggleButton mToggleButton;
    /**
     * アイコン
     */
    private ImageView mImageView;
    /**
     * 閉じるボタン
     */
    private ImageButton mImageButton;
    /**
     * プログレス
     */
    private ProgressBar mProgressBarInner;
    /**
     * マージンとパディングセットし速算する人
     */
    private DimensionHelper mDipHelper;
    /**
     * 閉じるボタンのリスナー
     */
    OnRemoveButtonClickListener mOnRemoveToggleButtonClickListener;

    /**
     * Calls init, so the child views and their listeners exist as soon as construction returns.
     */
    public RemovableTabView(Context context) {
        super(context);
        init(context);
    }

    public float toPixels(int dp) {
        return mDipHelper.convertDip(dp);
    }

    /**
     * The helper is created first because it is built from the context and this view. The layout
     * is inflated with attach set to true, so its views become children of this FrameLayout before
     * findViewById looks them up.
     */
    public void init(Context context) {
        mDipHelper = new DimensionHelper(context, this);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getRemovalToggleButtonLayoutResId(), this, true);
        // Each lookup casts to a fixed type, so a layout from an overriding
        // getRemovalToggleButtonLayoutResId must contain views with these IDs and types.
        mImageButton = (ImageButton) findViewById(R.id._net_priletra_android_widget_removable_toggle_button_inner__image_button);
        mScrollTextView = (ScrollTextView) findViewById(R.id._net_priletra_android_widget_removable_toggle_button_inner__scroll_text_view);
        mToggleButton = (WrappedToggleButton) findViewById(R.id._net_priletra_android_widget_removable_toggle_button_inner__toggle_button);
        mImageView = (ImageView) findViewById(R.id._net_priletra_android_widget_removable_toggle_button_inner__icon_view);
        mProgressBarInner = (ProgressBar) findViewById(R.id._net_priletra_android_widget_removable_toggle_button_inner__progressbar);
        // The tag points back to this tab. TabManager.getTabById finds the button by its ID and
        // reads the tag to recover the tab.
        mToggleButton.setTag(this);
        // Ties the text scrolling to the checked state, so only the selected tab's text moves.
        mToggleButton.setInternalOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * Returns false if init has not yet set the text view. ScrollToTabRunnable uses this value to
     * choose between scrolling at once and waiting for the first draw.
     */
    public boolean isFirstDrawn() {
        return (mScrollTextView != null) ? mScrollTextView.isFirstDrawn() : false;
    }

    /**
     * アイコンのImageViewを取得します。
     *
     * @return アイコンのImageView
     */
    public android.widget.ImageView getIconView() {
        return mImageView;
    }

    /**
     * 高さの指定値
     *
     * @return 高さの指定値
     */
    public int getLayoutHeightDipSetByLayoutParamSetter() {
        return mLayoutHeightDip;
    }

    /**
     * 幅の指定値
     *
     * @return 幅の指定値
     */
    public int getLayoutWidthDipSetByLayoutParamSetter() {
        return mLayoutWidthDip;
    }

    /**
     * プログレスバーを取得します。
     *
     * @return プログレスバー
     */
    public ProgressBar getProgressBar() {
        return mProgressBarInner;
    }

    /**
     * これを表示するためのレイアウトリソースIDを返却します。 拡張後に新しいレイアウトリソースを設定する場合はこのメソッドをオーバーライドしてください
     *
     * @return レイアウトのリソースID
     */
    public int getRemovalToggleButtonLayoutResId() {
        // Subclasses can override this to supply another layout. init calls it during
        // construction, so an override runs before the subclass's own fields are set.
        return R.layout.net_priletra_android_widget_removable_tab_layout;
    }

    /**
     * スクロールするテキストのTextView インスタンスを取得します。
     *
     * @return TextView
     */
    public ScrollTextView getScrollTextView() {
        return mScrollTextView;
    }

    /**
     * タブの閉じるボタン
     *
     * @return 閉じるボタン
     */
    public ImageButton getTabCloseButton() {
        return mImageButton;
    }

    /**
     * 遷移ボタンのインスタンスを取得します。
     *
     * @return 遷移するボタン
     */
    public ToggleButton getToggleButton() {
        return mToggleButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 閉じるボタンの変更
     *
     * @param visible 表示可否
     */
    public void setCloseButtonVisible(boolean visible) {
        // Hidden buttons use GONE, so they give up their space in the layout.
        if (mImageButton != null) {
            mImageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 高さの固定値をセットします。
     *
     * @param forceFixedMeasuredHeight 高さ
     */
    public void setForceFixedMeasuredHeight(int forceFixedMeasuredHeight) {
        // The fixed value goes to the scrolling text view, which does its own measuring with it.
        mScrollTextView.setForceFixedMeasuredHeight(forceFixedMeasuredHeight);
    }

    /**
     * 幅の固定値をセットします。
     *
     * @param forceFixedMeasuredWidth 幅
     */
    public void setForceFixedMeasuredWidth(int forceFixedMeasuredWidth) {
        mScrollTextView.setForceFixedMeasuredWidth(forceFixedMeasuredWidth);
    }

    /**
     * アイコンの変更
     *
     * @param drawable アイコン
     */
    public void setIconDrawable(Drawable drawable) {
        // A null drawable is ignored and the current icon stays.
        if (drawable != null) {
            mImageView.setImageDrawable(drawable);
        }
    }

    /**
     * IDでのアイコンの指定
     *
     * @param resourceId アイコンのリソースID
     */
    public void setIconResourceById(int resourceId) {
        setIconDrawable(getContext().getResources().getDrawable(resourceId));
    }

    /**
     * アイコンの表示・非表示の変更（0: 表示, 1: 非表示, 2: GONE）
     *
     * @param visible アイコンの可視判定
     */
    public void setIconVisibility(int visible) {
        // Only 0, 1 and 2 are recognised; any other value leaves the visibility as it was.
        if (0 == visible) {
            mImageView.setVisibility(View.VISIBLE);
        } else if (1 == visible) {
            mImageView.setVisibility(View.INVISIBLE);
        } else if (2 == visible) {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * アイコンの表示のみ
     *
     * @param enabled 表示
     */
    public void setIconVisible(boolean enabled) {
        // Hiding uses GONE, not INVISIBLE, so the icon's space collapses. Use setIconVisibility
        // with 1 to keep the space.
        if (mImageView != null) {
            mImageView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 高さをセットします。
     *
     * @param layoutHeightDip 高さ
     */
    public void setLayoutHeightDip(int layoutHeightDip) {
        // Stored before it is passed on, so the getter reflects every step of a width animation.
        // For example, after WidthStepRunnable applies an intermediate step of 40, the getter
        // returns 40.
        mLayoutHeightDip = layoutHeightDip;
        mDipHelper.setLayoutHeightDip(layoutHeightDip);
    }

    @Deprecated
    public void setLayoutParams(android.widget.FrameLayout.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * 幅をセットします。
     *
     * @param layoutWidthDip 幅
     */
    public void setLayoutWidthDip(int layoutWidthDip) {
        mLayoutWidthDip = layoutWidthDip;
        // WidthAnimator's step and finish runnables call this repeatedly to animate the width.
        mDipHelper.setLayoutWidthDip(layoutWidthDip);
    }

    /**
     * マージンをセットします。
     *
     * @param bottomMarginDip 下
     */
    public void setMarginBottomDip(float bottomMarginDip) {
        mDipHelper.setMarginBottomDip(bottomMarginDip);
    }

    /**
     * マージンをセットします。
     *
     * @param marginDip マージン
     */
    public void setMarginDip(float marginDip) {
        // Margins and paddings are only passed on. Nothing is kept here, so there is no getter for
        // them.
        mDipHelper.setMarginDip(marginDip);
    }

    /**
     * マージンをセットします。
     *
     * @param leftMarginDip 左
     */
    public void setMarginLeftDip(float leftMarginDip) {
        mDipHelper.setMarginLeftDip(leftMarginDip);
    }

    /**
     * マージンをセットします。
     *
     * @param rightMarginDip 右
     */
    public void setMarginRightDip(float rightMarginDip) {
        mDipHelper.setMarginRightDip(rightMarginDip);
    }

    /**
     * マージンをセットします。
     *
     * @param topMarginDip 上
     */
    public void setMarginTopDip(float topMarginDip) {
        mDipHelper.setMarginTopDip(topMarginDip);
    }

    /**
     * 最初の描画リスナーのセット
     *
     * @param firstDrawListener 完了コールバック
     */
    public void setOnDrawFirstListener(FirstDrawCallback firstDrawListener) {
        // Fails loudly if called before init has found the text view, because the listener must be
        // registered on that view.
        if (mScrollTextView == null) {
            throw new RuntimeException("mScrollTextView is null.Invalid timing.");
        }

        // ScrollToTabRunnable registers a DrawFirstListener here when the tab has not yet been
        // drawn.
        mScrollTextView.setOnDrawFirstListener(firstDrawListener);
    }
    /**
     * 閉じるボタンのリスナー
     *
     * @param aListener リスナー
     */
    public void setOnRemoveButtonClickedListener(OnRemoveButtonClickListener aListener) {
        // The listener is stored before the button check, so it is kept even if the exception is
        // then thrown.
        mOnRemoveToggleButtonClickListener = aListener;

        if (mImageButton == null) {
            throw new RuntimeException("ImageButton is null.");
        }

        // TabCloseClickListener reads the field at click time, so later calls that replace the
        // listener take effect without a new click handler being built.
        mImageButton.setOnClickListener(new TabCloseClickListener(this));
    }

    /**
     * パディングをセットします。
     *
     * @param bottomPaddingDip 下
     */
    public void setPaddingBottomDip(float bottomPaddingDip) {
        mDipHelper.setPaddingBottomDip(bottomPaddingDip);
    }

    /**
     * パディングをセットします。
     *
     * @param paddingDip パディング
     */
    public void setPaddingDip(float paddingDip) {
        mDipHelper.setPaddingDip(paddingDip);
    }

    /**
     * パディングをセットします。
     *
     * @param leftPaddingDip 左
     */
    public void setPaddingLeftDip(float leftPaddingDip) {
        mDipHelper.setPaddingLeftDip(leftPaddingDip);
    }

    /**
     * パディングをセットします。
     *
     * @param rightPaddingDip 右
     */
    public void setPaddingRightDip(float rightPaddingDip) {
        mDipHelper.setPaddingRightDip(rightPaddingDip);
    }

    /**
     * パディングをセットします。
     *
     * @param topPaddingDip 上
     */
    public void setPaddingTopDip(float topPaddingDip) {
        mDipHelper.setPaddingTopDip(topPaddingDip);
    }

    @Override
    public void setScrollingText(String text) {
        // This method and the other scrolling-text setters below only forward to the text view.
        // They need init to have run, or the call fails with a NullPointerException.
        mScrollTextView.setScrollingText(text);
    }

    @Override
    public void setScrollingTextAutoStart(boolean autoStart) {
        mScrollTextView.setScrollingTextAutoStart(autoStart);
    }

    @Override
    public void setScrollingTextBackgroundColor(int backgroundColorRgb) {
        mScrollTextView.setScrollingTextBackgroundColor(backgroundColorRgb);
    }

    @Override
    public void setScrollingTextColor(int fontColorRgb) {
        mScrollTextView.setScrollingTextColor(fontColorRgb);
    }

    @Override
    public void setScrollingTextMaxRepeatCount(int maxRepeatCount) {
        mScrollTextView.setScrollingTextMaxRepeatCount(maxRepeatCount);
    }

    @Override
    public void setScrollingTextMoveSpeedByDip(float moveSpeedDip) {
        mScrollTextView.setScrollingTextMoveSpeedByDip(moveSpeedDip);
    }

    @Override
    public void setScrollingTextScrollMode(String scrollModeString) {
        mScrollTextView.setScrollingTextScrollMode(scrollModeString);
    }

    @Override
    public void setScrollingTextSize(int fontSizeSp) {
        mScrollTextView.setScrollingTextSize(fontSizeSp);
    }

    @Override
    public void setScrollingTextWaitTimeWhenStartMillis(int waitTimeWhenStartMillis) {
        mScrollTextView.setScrollingTextWaitTimeWhenStartMillis(waitTimeWhenStartMillis);
    }
}
