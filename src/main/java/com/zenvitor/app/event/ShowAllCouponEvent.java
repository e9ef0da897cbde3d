/*
 * An empty class; its type is the only information it carries.
 */
package com.zenvitor.app.event;

public class ShowAllCouponEvent {}
