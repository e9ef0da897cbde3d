/*
 * Three constants; their ordinals 0, 1, 2 follow declaration order.
 */
package com.zenvitor.app.widget;

/**
 * AppBar 展开/折叠状态
 */
public enum AppBarStateChangeListener$State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
