/*
 * Static log call that takes a tag and a message.
 */
package net.priletra.apps.cobra.util;

public class Trace {

    public static void log(String tag, String message) {
    }    
}
