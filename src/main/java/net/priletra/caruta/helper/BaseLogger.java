/*
 * Base for the logger. setEnabledFor sets an enabled flag and a has-value flag together,
 * buildTrace turns a message into one line with the calling stack frames, and write hands the text
 * to a LogWriter, a ConsoleLogWriter unless replaced.
 */
package net.priletra.caruta.helper;

/**
 * ロガー基底クラス。
 */
public class BaseLogger {
    private boolean enabled = false;
    private boolean hasValue = false;
    private LogWriter sink = new ConsoleLogWriter();

    /**
     * 指定されたメッセージをログ出力します。
     * @param aTag Androidログ用のタグ。
     * @param aMessage ログメッセージ。
     */
    public void write(String aTag, String aMessage) {
        if (this.sink != null) {
            this.sink.write(aTag, aMessage);
        }
    }

    /**
     * ログ出力可能かを取得します。
     * @return ログ出力可能な場合は true
     */
    public boolean isEnabled() {
        // Returns hasValue, not enabled; logTrace checks both flags before writing.
        return this.hasValue;
    }

    // ログ出力する際のスタックトレース部分を構築します。
    /**
     * 指定したメッセージのログトレース文字列作成します。ログ出力設定無関係に呼び出されます。
     * @param tag ログタグ
     * @param message ログメッセージ
     * @param startCallerDepth 現在のメソッドから呼び出し階層のスタック数。
     * (例えば、
     *  <code> aMethod() {
     *      Logger instance;// インスタンス
     *      instance.buildTrace("aTag", "abc", 0);
     *      bMethod() {
     *          instance.buildTrace("aTag", "abc", 1);
     *      }
     *  }
     *  </code>
     * @return ログトレース文字列
     */
    public String buildTrace(String tag, String message, int startCallerDepth) {
        final int start = startCallerDepth + 1; // +1 は、呼び出し元スタックを指定するため。
        final int end = 6;
        int baseDepth = 0;
        String trace = "";

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        // At most the first six frames are looked at; if start reaches that limit, baseDepth is
        // zero or negative and the trace part stays empty.
        if (stacks.length < end) {
            baseDepth = stacks.length;
        } else {
            baseDepth = end;
        }

        // Example: startCallerDepth 0 and a stack of 10 frames give start 1 and baseDepth 6 - 1 =
        // 5, so frames 1 through 5 are formatted.
        baseDepth = baseDepth - start;
        for (int index = 0; index < baseDepth; index++) {
            StackTraceElement stack = stacks[index + start];
            String methodName = stack.getMethodName();
            String callerInfo = this.formatFrame(stack.getClassName(), methodName, stack.getLineNumber());
            // Frames are joined with " at ", with none after the last frame.
            if ((index + 1) < baseDepth) {
                trace = trace + callerInfo + " at ";
            } else {
                trace = trace + callerInfo;
            }
        }

        // Example: tag T and message m give "#### [T] m -------------->" with the frames following
        // directly.
        trace = "#### [" + tag + "] " + message +  " -------------->" + trace;
        return trace;
    }

    /**
     * ログ出力をオンにし、指定された値が null でない場合は有効値とします。
     * @param value 有効値
     */
    public void setEnabledFor(Object value) {
        // Every call turns enabled on; only a non-null value sets hasValue, so setEnabledFor(null)
        // still keeps logTrace silent.
        this.enabled = true;
        if (value == null) {
            this.hasValue = false;
        } else {
            this.hasValue = true;
        }
    }

    // ログ出力フラグを返却します。
    public boolean isEnabledFlag() {
        return this.enabled;
    }

    // トレース用フレーム情報を文字列化します。
    public String formatFrame(String aClassName, String aMethodName, int aLineNum) {
        String returnVal = aClassName + "#" + aMethodName + "() line" + aLineNum;
        return returnVal;
    }
}
