/*
 * An empty class carrying no data beyond its type.
 */
package com.zenvitor.app.event;

public class PaymentEvent {}
