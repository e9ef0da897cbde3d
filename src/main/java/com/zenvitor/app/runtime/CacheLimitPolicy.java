package com.zenvitor.app.runtime;

import app.exposure.state.b_2;

/**
 * Every value here is a constant; nothing is read or computed at run time.
 */
public class CacheLimitPolicy implements b_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public int b() {
        return 10;
    }

    @Override
    public float c() {
        return 0.5f;
    }

    @Override
    public int d() {
        return 500;
    }
}
