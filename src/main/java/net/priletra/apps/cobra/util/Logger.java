/*
 * Static info and error logging calls that take a tag and a message.
 */
package net.priletra.apps.cobra.util;

public class Logger {

    public static void info(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }
}
