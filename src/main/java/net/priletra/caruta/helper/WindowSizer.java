/*
 * Computes a window size whose width follows the screen and whose height follows a width-to-height
 * ratio, leaving the position at the default.
 */
package net.priletra.caruta.helper;

import net.priletra.caruta.edit.MinimizableWindow;
import net.priletra.caruta.edit.WindowIds;
import net.priletra.caruta.flexwindow.SizeSettings;

public class WindowSizer {
    public SizeSettings createSizing(MinimizableWindow aWindowService, float aRatio) {
        // 黙認 95%;
        return createSizing(aWindowService, aRatio, 0.95F);
    }


    // 横に合わせて configure する。
    public SizeSettings createSizing(MinimizableWindow aWindowService, float aRatioVal, float aScreenRatio) {
        SizeSettings windowSize = new SizeSettings();
        float screenWidth = aWindowService.getScreenWidth();
        float limitWidth = aWindowService.toPixel(400.0F);

        // 画面幅と 400dip 相当のピクセル幅の小さい方を採用する。
        float max = !(screenWidth < limitWidth) ? limitWidth : screenWidth;

        // Example: a 1080 px screen and 400 dip equal to 1200 px give a max of 1080; at 0.95 the
        // width is 1026, and a ratio of 1.5 gives a height of 684.
        int windowWidth = (int) (max * aScreenRatio);
        int height = (int) (windowWidth / aRatioVal);
        // x and y are always DEFAULT_SIZE.
        windowSize.setWidth(windowWidth);

        windowSize.setHeight(height);

        windowSize.setX(WindowIds.DEFAULT_SIZE);
        windowSize.setY(WindowIds.DEFAULT_SIZE);

        return windowSize;
    }
}
