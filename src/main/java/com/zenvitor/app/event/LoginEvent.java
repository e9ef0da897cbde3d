/*
 * An empty class; its type alone is the whole content.
 */
package com.zenvitor.app.event;

public class LoginEvent {}
