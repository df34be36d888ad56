/*
 * Contract for objects that can be updated through one update call.
 */
package net.priletra.caruta.edit;

interface Updatable {
    void update();
}
