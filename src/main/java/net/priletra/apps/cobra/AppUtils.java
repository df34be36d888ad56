/*
 * Declares an empty final class with no fields or methods.
 */
package net.priletra.apps.cobra;

public final class AppUtils {
}
