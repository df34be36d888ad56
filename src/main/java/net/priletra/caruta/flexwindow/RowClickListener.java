/*
 * Receives the index and item of a clicked adapter row.
 */
package net.priletra.caruta.flexwindow;

public interface RowClickListener 
{
	void onItemClick(int index, Object object);
}
