/*
 * An empty marker class with no fields and no behaviour beyond its type.
 */
package com.zenvitor.app.event;

public class DeepLinkMarker {
}
