/*
 * Shows a fixed-size, centred dialog that fades in and out. loadStyle inflates the dialog frame,
 * finds its content container and puts a default content view in it. setContent later swaps that
 * view, and setTitle writes into the current content's text view, so content must be set before
 * titles. Button setters reveal layout buttons and attach listeners, returning this so calls can
 * be chained.
 */
package net.priletra.caruta.edit;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.priletra.caruta.dialog.DialogButtonType;
import net.priletra.caruta.edit.animation.Animator;
import net.priletra.caruta.edit.animation.effect.FadeAnimator;
import net.priletra.caruta.edit.animation.effect.FadeMode;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.resourceid.HoverDialogIds;
import net.priletra.caruta.helper.StringUtils;

public class DialogWindow extends MinimizableWindow {
    private LinearLayout container;
    private HoverDialogIds layoutIds2;
    private final Handler handler2 = new Handler();
    private View content = null;

    /**
     * Replaces whatever the container holds with the current content, stretched to fill it with no
     * margins.
     */
    private void showContent() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        this.content.setLayoutParams(params);
        this.container.removeAllViews();
        this.container.addView(this.content);
    }

    /**
     * Detaches the view from its current parent first, since a view can have only one parent; the
     * parent is cast to LinearLayout, so any other parent type throws ClassCastException.
     */
    public DialogWindow setContent(View view) {
        LinearLayout parentLayout = (LinearLayout) view.getParent();
        if (parentLayout != null) {
            parentLayout.removeView(view);
        }
        this.content = view;
        showContent();
        return this;
    }

    /**
     * Writes into the default content text view inside the current content; if the content lacks
     * that view nothing happens, and with no content set the call throws.
     */
    public DialogWindow setTitle(String titleStr) {
        TextView titleText =
                (TextView) this.content.findViewById(this.layoutIds2.getDialogDefaultContentText());
        if (titleText != null) {
            titleText.setText(titleStr);
        }
        return this;
    }

    public DialogWindow setNegativeButton(String msg,
            final View.OnClickListener onClickListener) {

        final Button btn = (Button) findViewById2(layoutIds2.getDialogPositiveButton());
        btn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(msg)) {
            btn.setText(msg);
        }
        btn.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        setPinnable(Boolean.valueOf(false));
        // Created before setContentView and before the lookups below, which all depend on it.
        layoutIds2 = new HoverDialogIds(getWindow().getContext());
        // Starts fully transparent so the fade-in animator raises alpha from zero.
        setDefaultAlpha(0.0f);
        setContentView(createDialogView());

        this.container = (LinearLayout) findViewById2(this.layoutIds2.getDialogContent());
        setContent(createContentView());

        // The cast selects the inherited setTitle(CharSequence) overload, not this class's
        // setTitle(String), so this sets the window title rather than the content text.
        setTitle((CharSequence) "Dialog");
        setDragAllowed(false);
        notifyModalChanged(false);
        setTitleVisible(true);
        setDraggable(true);
        setDragAllowed(false);
    }

    public View createContentView() {
        return inflateLayout(layoutIds2.getDefaultContentView());
    }

    /**
     * Also goes through the CharSequence overload, so the message reaches the inherited title, not
     * the content text view.
     */
    public DialogWindow setMessage(String msg) {
        setTitle((CharSequence) msg);
        return this;
    }

    public DialogWindow setPositiveButton(String msg,
            final View.OnClickListener onClickListener) {

        final Button btn = (Button) findViewById2(layoutIds2.getDialogNegativeButton());
        btn.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(msg)) {
            btn.setText(msg);
        }
        btn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Labels the buttons in the order the set*Button methods wire them: the first type goes on the
     * button setNegativeButton shows, the second on the one setPositiveButton shows. A later
     * non-empty message replaces the label.
     */
    public DialogWindow setButtonTypes(DialogButtonType... types) {
        int[] buttonIds = { layoutIds2.getDialogPositiveButton(), layoutIds2.getDialogNegativeButton() };
        for (int i = 0; i < types.length && i < buttonIds.length; i++) {
            ((Button) findViewById2(buttonIds[i])).setText(types[i].label);
        }
        return this;
    }

    /**
     * Maps cancelability onto the title's visibility and nothing more.
     */
    public DialogWindow setCancelable(boolean state) {
        setTitleVisible(state);
        return this;
    }

    /**
     * Fades the window in over two steps on a Handler bound to the thread that created this
     * window.
     */
    @Override
    public Animator createStartupTask() {
        FadeAnimator task = new FadeAnimator(this.handler2);
        task.setMode(FadeMode.FADE_IN);
        task.setTarget(this);
        task.setSteps(2);
        return task;
    }

    public View createDialogView() {
        return inflateLayout(layoutIds2.getDialogView());
    }

    /**
     * A fixed 500 by 300 size converted by toPixels, with both coordinates set to ROOT_ID, which
     * WindowIds treats as centred.
     */
    @Override
    public SizeSettings getMenu() {
        SizeSettings sizeSettings = new SizeSettings();
        int width = toPixels(500);
        int height = toPixels(300);
        sizeSettings.setWidth(width);
        sizeSettings.setHeight(height);
        sizeSettings.setX(WindowIds.ROOT_ID);
        sizeSettings.setY(WindowIds.ROOT_ID);
        return sizeSettings;
    }

    @Override
    public Animator createDismissTask() {
        FadeAnimator task = new FadeAnimator(this.handler2);
        task.setMode(FadeMode.FADE_OUT);
        task.setTarget(this);
        task.setSteps(2);
        return task;
    }

    @Override
    public void onCloseButton() {

        super.onCloseButton();
    }
}
