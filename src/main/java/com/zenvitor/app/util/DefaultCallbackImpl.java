/*
 * Declares no members, so any methods it has come from BaseActivity2's default methods.
 */
package com.zenvitor.app.util;

import app.bootstrap.activity.BaseActivity2;

public class DefaultCallbackImpl implements BaseActivity2 {
}
