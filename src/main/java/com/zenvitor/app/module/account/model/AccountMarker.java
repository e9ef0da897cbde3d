/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.zenvitor.app.module.account.model;

public interface AccountMarker {
}
