/*
 * Two instance modes: a single instance or multiple instances.
 */
package net.priletra.caruta.flexwindow;

public enum InstanceMode 
{
	SINGLE_INSTANCE,
	MULTI_INSTANCE
}
