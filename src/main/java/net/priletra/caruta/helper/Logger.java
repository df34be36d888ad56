package net.priletra.caruta.helper;

/**
 * ロガー。
 */
public class Logger extends BaseLogger {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static Logger instance;

    static {
        instance = new Logger();
    }

    private Logger() {
    }

    /**
     * ログ出力設定を行います。値が null でない場合にログ出力が有効になります。
     * @param value 有効値
     */
    public static void setValue(Object value) {
        instance.setEnabledFor(value);
    }

    /**
     * フレックスアプリ用のトレースデバッグログを出力します。
     * @param tag タグ
     * @param message メッセージ
     * @param startDepth 現在のメソッドから呼び出し階層のスタック数。
     * (Logger.logTrace を呼び出し箇所があるメソッド自身は 0
     *  例えば、
     *  <code> aMethod() {
     *      Logger.logTrace("aTag", "abc", 0);
     *      bMethod() {
     *          Logger.logTrace("aTag", "abc", 1);
     *      }
     *  }
     *  </code>
     */
    public static void logTrace(String tag, String message, int startDepth) {
        // Both checks must pass, so output starts only after setValue gets a non-null value, and
        // setValue(null) silences it again.
        if (instance.isEnabledFlag() && instance.isEnabled()) {
            instance.write(tag, instance.buildTrace(tag, message, startDepth));
        }
    }

}
