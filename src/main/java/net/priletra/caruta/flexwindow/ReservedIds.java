package net.priletra.caruta.flexwindow;

/**
 * Fixed negative ids counted down from ROOT_ID. For example, FILL_ID is -33335 and BOTTOM_ID is
 * -33444.
 */
public class ReservedIds 
{
	public static int ROOT_ID   = -33333;
	public static int FILL_ID   = ReservedIds.ROOT_ID - 2;
	public static int LEFT_ID   = ReservedIds.ROOT_ID - 100;
	public static int RIGHT_ID  = ReservedIds.ROOT_ID - 101;
	public static int TOP_ID    = ReservedIds.ROOT_ID - 110;
	public static int BOTTOM_ID = ReservedIds.ROOT_ID - 111;
	
	public static boolean isNotReserved(final int id) { return !isReserved(id); }
	
	/**
	 * Matches only these six values, read from the fields at call time.
	 */
	public static boolean isReserved(final int id) 
	{
		return (ROOT_ID == id) || (FILL_ID == id) || 
				(LEFT_ID == id) || (RIGHT_ID == id) || 
				(TOP_ID == id) || (BOTTOM_ID == id);
	} // isReserved
}
