/*
 * Declares no fields or methods.
 */
package net.priletra.caruta.resourceid;

public class ResourceIds {
}
