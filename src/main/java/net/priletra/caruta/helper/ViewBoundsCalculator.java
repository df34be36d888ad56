/*
 * Works out the status bar's side and height from a view. The gap between its global visible
 * rectangle and the window's visible display frame gives the height in pixels, which the display
 * density converts to dip.
 */
package net.priletra.caruta.helper;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import net.priletra.caruta.statusbar.StatusBarInfo;
import net.priletra.caruta.statusbar.StatusBarPosition;
import net.priletra.caruta.statusbar.WindowRect;

/**
 * 表示領域の枠の大きさを計算します。
 */
public class ViewBoundsCalculator {
    private final float density;
    private View view;
    /**
     * ステータスバー情報を計算するオブジェクトを生成します。
     * @param context 生成元のコンテキスト
     * @param view 表示枠が取得されたビュー
     */
    public ViewBoundsCalculator(Context context, View view) {
        this.view = view;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics matrix = new DisplayMetrics();
        wm.getDefaultDisplay();
        wm.getDefaultDisplay().getMetrics(matrix);
        // Display metrics carry no font scale: there scaledDensity is the display density.
        this.density = matrix.scaledDensity;
    }

    /**
     * ピクセル値を dip 値に変換します。
     * @return dip値
     */
    public float toDip(float pixel) {
        // Example: 75 px at density 3.0 gives 25 dip.
        return (pixel / this.density);
    }

    /**
     * ステータスバー情報を計算します。
     * @return ステータスバー情報
     */
    public StatusBarInfo calculate() {
        StatusBarInfo info = new StatusBarInfo();

        Rect visibleRect = new Rect();
        Rect insideDisplayRect = new Rect();
        View decorView = this.view;
        decorView.getGlobalVisibleRect(visibleRect);            // 表示領域枠全体
        decorView.getWindowVisibleDisplayFrame(insideDisplayRect);  // ユーザが触れる表示領域枠

        // Example: a visible top of 0 and a display frame top of 75 give a topDiff of 75, so the
        // bar is TOP with a height of 75 px.
        int topDiff = insideDisplayRect.top - visibleRect.top;
        int bottomDiff = visibleRect.bottom - insideDisplayRect.bottom;

        // Both rectangles go into the result: the whole visible area as systemWindowRect and the
        // usable area as userWindowRect.
        info.systemWindowRect = new WindowRect(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
        info.userWindowRect = new WindowRect(insideDisplayRect.left, insideDisplayRect.top
                , insideDisplayRect.right, insideDisplayRect.bottom);

        // A topDiff of zero or less selects BOTTOM, even when bottomDiff is also zero, which gives
        // a bottom bar of height 0.
        if (topDiff > 0) {
            info.position = StatusBarPosition.TOP;
            info.heightPx = topDiff;
            info.heightDp = this.toDip(topDiff);
        } else {
            info.position = StatusBarPosition.BOTTOM;
            info.heightPx = bottomDiff;
            info.heightDp = this.toDip(bottomDiff);
        }
        return info;
    }
}
