/*
 * A fieldless class; its instances hold nothing and differ only by type.
 */
package com.zenvitor.app.event;

public class ReferralMarker {
}
