package net.priletra.caruta.edit;

import net.priletra.caruta.flexwindow.ReservedIds;

/**
 * Window ids are fixed offsets below ReservedIds.ROOT_ID, for example ROOT_ID - 100.
 */
public class WindowIds extends ReservedIds {

    public static int windowId100 = ROOT_ID - 100;
    public static int windowId101 = ROOT_ID - 101;
    public static int windowId110 = ROOT_ID - 110;
    public static int windowId111 = ROOT_ID - 111;

}
