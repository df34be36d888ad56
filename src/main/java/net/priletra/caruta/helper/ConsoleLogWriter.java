/*
 * Log writer that prints only the message to standard output; the tag is dropped.
 */
package net.priletra.caruta.helper;

/**
 * コンソールにログ出力するライター。
 */
public class ConsoleLogWriter implements LogWriter {
    @Override
    public void write(String aTag, String aMessage) {
        System.out.println(aMessage);
    }
}
