/*
 * Abstract Binder base with no members of its own.
 */
package net.priletra.apps.cobra.util.service_sticky_binder;

import android.os.Binder;

public abstract class BaseBinder extends Binder {
}
