/*
 * An empty class; with no fields, only its type carries meaning.
 */
package com.zenvitor.app.event;

public class AddressBookUpdatedEvent {
}
