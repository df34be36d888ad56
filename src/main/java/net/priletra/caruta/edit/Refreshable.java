/*
 * Contract for objects that can be refreshed through one refresh call.
 */
package net.priletra.caruta.edit;

interface Refreshable {
    void refresh();
}
