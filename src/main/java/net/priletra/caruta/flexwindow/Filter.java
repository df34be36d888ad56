package net.priletra.caruta.flexwindow;

/**
 * アイテムのフィルタインターフェースです。
 * アイテムを取得する際の取得条件を指定します。
 */
public interface Filter {

    /**
     * アイテムの値を評価します。
     * @param position 現在の位置
     * @param aValue 現在の値
     * @return true: 取得する
     */
    boolean accept(int position, Object aValue);
}
