package net.priletra.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sets a view's size, margins and padding in dip. Size and margins are kept here and written to
 * the view's layout params on every change, so they may be set before the view has a parent.
 */
public class DimensionHelper {

    private final View target;
    /**
     * Pixels per dip, the same factor the apps use (scaledDensity).
     */
    private final float scale;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    public DimensionHelper(Context context, View target) {
        this.target = target;
        this.scale = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public float convertDip(int dp) {
        return dp * scale;
    }

    private int toPx(float dp) {
        return (int) (dp * scale);
    }

    /**
     * Writes size and margins into the view's params. A view without margin params (not yet
     * added) gets LinearLayout params, the type of the tab holder it goes into.
     */
    private void apply() {
        ViewGroup.LayoutParams current = target.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (current instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) current;
        } else {
            params = new LinearLayout.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        target.setLayoutParams(params);
    }

    public void setLayoutWidthDip(int widthDip) {
        width = toPx(widthDip);
        apply();
    }

    public void setLayoutHeightDip(int heightDip) {
        height = toPx(heightDip);
        apply();
    }

    public void setMarginDip(float marginDip) {
        leftMargin = topMargin = rightMargin = bottomMargin = toPx(marginDip);
        apply();
    }

    public void setMarginLeftDip(float marginDip) {
        leftMargin = toPx(marginDip);
        apply();
    }

    public void setMarginTopDip(float marginDip) {
        topMargin = toPx(marginDip);
        apply();
    }

    public void setMarginRightDip(float marginDip) {
        rightMargin = toPx(marginDip);
        apply();
    }

    public void setMarginBottomDip(float marginDip) {
        bottomMargin = toPx(marginDip);
        apply();
    }

    public void setPaddingDip(float paddingDip) {
        int px = toPx(paddingDip);
        target.setPadding(px, px, px, px);
    }

    public void setPaddingLeftDip(float paddingDip) {
        target.setPadding(toPx(paddingDip), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom());
    }

    public void setPaddingTopDip(float paddingDip) {
        target.setPadding(target.getPaddingLeft(), toPx(paddingDip), target.getPaddingRight(), target.getPaddingBottom());
    }

    public void setPaddingRightDip(float paddingDip) {
        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), toPx(paddingDip), target.getPaddingBottom());
    }

    public void setPaddingBottomDip(float paddingDip) {
        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), toPx(paddingDip));
    }
}
