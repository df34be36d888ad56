/*
 * Edits a home-page preference as one URL per line of a multi-line EditText. setPreference splits
 * the preference's comma-separated String value into lines. validateUrls reads the edited text
 * back, rewrites the field with the non-empty lines, and returns a ValidationResult holding those
 * lines; when any line does not parse as a URL, the result also holds the offending line numbers.
 * loadStyle must run before setPreference or setUrlLines, because urlEditText is assigned there;
 * the listeners it creates reach back through the package-private fields.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import net.priletra.android.widget.pref.ConfirmListener;
import net.priletra.apps.cobra.R;
import net.priletra.apps.cobra.tab.view.TabState;
import net.priletra.apps.cobra.util.SearchResult;
import net.priletra.apps.cobra.util.TextType;
import net.priletra.apps.cobra.util.UrlParser;
import net.priletra.apps.cobra.win.main.WebBrowserHoverWindowService;
import net.priletra.apps.cobra.win.main.WebBrowserWindow;
import net.priletra.caruta.dialog.DialogButtonType;
import net.priletra.caruta.edit.DialogWindow;
import net.priletra.caruta.flexwindow.SizeSettings;
import net.priletra.caruta.helper.StringUtils;
import net.priletra.caruta.helper.WindowSizer;

public class HomepageEditDialog extends DialogWindow {
    EditText urlEditText;
    Preference pref;
    ConfirmListener listener;

    private void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager manager
                    = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rewrites the editor as a side effect even when validation fails, so the user sees the
     * cleaned lines whichever way the result goes.
     */
    final ValidationResult validateUrls() {
        ValidationResult result = new ValidationResult(this);
        UrlParser parser = new UrlParser();
        // \r becomes \n first, so a CRLF break turns into \n\n and is collapsed back to one
        // newline. A run of three newlines only shrinks to two, which is why empty lines are still
        // skipped below; split drops trailing empty strings.
        String[] lines = urlEditText.getText().toString().replaceAll("\\r", "\n").replaceAll("\\n\\n", "\n")
                .split("\\n");
        // １行ずつ
        List<String> urls = new ArrayList<>();
        StringBuilder sbErrorMsg = new StringBuilder();
        boolean hasError = false;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // 空でない行のみ
            if (!StringUtils.isEmpty(line)) {
                SearchResult searchResult = parser.parse(line);
                // A line typed as URL is kept as the parser's resultText. Any other line keeps its
                // source text, so it reappears unchanged when the field is rewritten.
                if (TextType.URL == searchResult.textType) {
                    urls.add(searchResult.resultText);
                } else {
                    // URLでない場合はエラー行として行番号を記録
                    urls.add(searchResult.srcText);

                    // The number is 1-based over the non-empty lines, the lines the editor is
                    // rewritten with below, so "a\n\n\nxx" reports 2 for "xx".
                    sbErrorMsg.append(urls.size());
                    sbErrorMsg.append(",");
                    hasError = true;
                }
            }
        }
        if (sbErrorMsg.length() > 0) {
            sbErrorMsg.deleteCharAt(sbErrorMsg.length() - 1);
        }

        String[] urlLines = urls.toArray(new String[0]);
        // Each kept line is written back with a newline after it, so the reported numbers match
        // the text now shown.
        setUrlLines(urlLines);
        result.valid = !hasError;
        if (hasError) {
            result.messageResId = R.string.pref_browser_home_page_url_edit_dialog__apply_url_error_msg;
            result.message = sbErrorMsg.toString();
        }
        result.values = urlLines;
        return result;
    }

    /**
     * 現在開いている全てのタブのURL（空白ページを除く）を配列に詰め込む
     */
    final List<String> getOpenTabUrls() {
        List<String> urlList = new ArrayList<>();
        // The cast throws ClassCastException if the window is not a WebBrowserHoverWindowService.
        // With no top window or a null tab list, the result is the empty list.
        WebBrowserWindow webWindow = ((WebBrowserHoverWindowService) getWindow()).getTopWindow();
        if (webWindow != null) {
            // 開いている全てのタブの一覧を取得
            List<TabState> tabStates = webWindow.getWindowTabs();
            if (null != tabStates) {
                for (TabState tabState : tabStates) {
                    String tabUrl = tabState.url;
                    if (!"file:///android_asset/net_priletra_apps_cobra_blank_page.html".equals(tabUrl)) {
                        urlList.add(tabUrl);
                    }
                }
                return urlList;
            }
        }
        return urlList;
    }

    final void hideUrlKeyboard() {
        hideSoftInput(urlEditText);
    }

    private void initButtons() {
        setButtonTypes(DialogButtonType.SAVE, DialogButtonType.CANCEL);
        setMessage(formatString(R.string.pref_browser_home_page_url_edit_dialog__dialog_title));
        setCancelable(false)
                .setNegativeButton(formatString(R.string.pref_browser_home_page_url_edit_dialog__save),
                        new ApplyUrlClickListener(this))
                .setPositiveButton(null,
                        new CancelClickListener(this));
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        setTitleSize(14.0f);
        notifyModalChanged(true);
        setIconRes(R.drawable.qb_bookmark);
        // ここで初期化
        urlEditText = (EditText) findViewById2(R.id.cobra_et_homepage_edit_url_input);
        urlEditText.setText("");
        bindEditText(urlEditText, (View.OnTouchListener) null);
        // スクロールボタンセットアップ
        ImageButton expandActionUpBtn = (ImageButton) findViewById2(R.id.cobra_et_homepage_edit_up_button);
        ImageButton expandActionDownBtn = (ImageButton) findViewById2(R.id.cobra_et_homepage_edit_down_button);
        // Line height is read once here, so both scroll buttons move by the height in effect when
        // the style loads.
        final float baseMoveLineValue = urlEditText.getLineHeight();
        expandActionUpBtn.setOnClickListener(new ScrollUpListener(this, baseMoveLineValue));
        expandActionDownBtn.setOnClickListener(new ScrollDownListener(this, baseMoveLineValue));

        Button currentPagesButton = (Button) findViewById2(R.id.cobra_et_homepage_edit_apply_current_page_url);
        currentPagesButton.setOnClickListener(new SelectionApplyListener(this));

        Button blankPageButton = (Button) findViewById2(R.id.cobra_et_homepage_edit_apply_blank_page_url);
        blankPageButton.setOnClickListener(new ClearClickListener(this));

        initButtons();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setPreference(Preference pref) {
        this.pref = pref;
        if (null != pref) {
            // The value is cast to String. An empty value clears the field, and "a,b" becomes the
            // lines a and b; a null pref leaves the text as it was.
            String url = (String) pref.getValue();
            if (StringUtils.isEmpty(url)) {
                setUrlLines(null);
            } else {
                String[] urlLines = url.split(",");
                setUrlLines(urlLines);
            }
        }
    }

    /**
     * URL一覧をEditTextに設定する。
     */
    public void setUrlLines(String[] urlLines) {
        // null clears the field. Otherwise ["a","b"] becomes "a\nb\n". Focus is cleared in both
        // cases.
        if (null != urlLines) {
            StringBuilder sb = new StringBuilder();
            for (String line : urlLines) {
                sb.append(line);
                sb.append("\n");
            }
            urlEditText.setText(sb.toString());
            urlEditText.clearFocus();
        } else {
            urlEditText.setText("");
            urlEditText.clearFocus();
        }
    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.net_priletra_apps_cobra_homepage_edit_dialog_window_layout);
    }

    @Override
    public View createDialogView() {
        return inflateLayout(R.layout.net_priletra_apps_cobra_caruta_dialog_based_base_view);
    }

    @Override
    public SizeSettings getMenu() {
        WindowSizer wSizer = new WindowSizer();
        // ここでサイズ指定
        return wSizer.createSizing(this, 1.0666667f);
    }
}
