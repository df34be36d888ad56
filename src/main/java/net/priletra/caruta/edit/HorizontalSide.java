/*
 * Chooses whether addContent puts a view first or last in the title area.
 */
package net.priletra.caruta.edit;

public enum HorizontalSide {
    LEFT, RIGHT;
}
