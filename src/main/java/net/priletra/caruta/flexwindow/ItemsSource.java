package net.priletra.caruta.flexwindow;

import java.util.List;

/**
 * ItemsSource のインターフェースです。
 */
public interface ItemsSource {
    /**
     * アイテムSourceを取得します。
     * @return リスト
     */
    List getItems();
}
