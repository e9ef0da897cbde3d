/*
 * Declares no members, so implementing it adds no behaviour or obligations.
 */
package com.zenvitor.app.framework.marker;

public interface Marker {

}
