/*
 * An empty class with no state; only its type distinguishes it.
 */
package com.zenvitor.app.event;

public class LogoutEvent {}
