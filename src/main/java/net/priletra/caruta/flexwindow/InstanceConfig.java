/*
 * Holds one instance mode, which is MULTI_INSTANCE until setMode changes it.
 */
package net.priletra.caruta.flexwindow;

public class InstanceConfig 
{
	private InstanceMode mode = InstanceMode.MULTI_INSTANCE;
	
	public InstanceMode getMode() { return mode; }
	
	public void setMode(final InstanceMode _mode) { mode = _mode; }
}
