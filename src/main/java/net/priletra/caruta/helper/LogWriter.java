package net.priletra.caruta.helper;

/**
 * ログ出力先を書き込むライターインターフェース。
 */
public interface LogWriter {

    // ログを書き込みます。
    /**
     * ログを書き込みを行います。
     * 書き込み方法は実装クラスで異なります。
     * @param aTag Androidログ用のタグ
     * @param aMessage ログメッセージ。
     */
    void write(String aTag, String aMessage);
}
