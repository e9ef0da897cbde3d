/*
 * A class with no members, so only its type can carry meaning.
 */
package com.zenvitor.app.event;

public class SpecSelectorEvent {}
