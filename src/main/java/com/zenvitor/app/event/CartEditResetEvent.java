/*
 * A fieldless class whose instances carry no data and differ only by type.
 */
package com.zenvitor.app.event;

public class CartEditResetEvent {

}
