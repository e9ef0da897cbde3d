/*
 * Supplies fixed state values. It always reports visible, index 10, visible ratio 0.5 and depth
 * 500, no matter what is shown on screen.
 */
package com.zenvitor.app.runtime;

import app.exposure.state.StateSource;

public class CacheLimitPolicy implements StateSource {
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getIndex() {
        return 10;
    }

    @Override
    public float getVisibleRatio() {
        return 0.5f;
    }

    @Override
    public int getDepth() {
        return 500;
    }
}
