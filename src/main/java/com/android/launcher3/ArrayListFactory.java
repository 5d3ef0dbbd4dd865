package com.android.launcher3;

import java.util.ArrayList;

/**
 * Each call returns a new, empty ArrayList for the pool to hand out.
 */
public class ArrayListFactory implements ObjectPool.Factory {
    @Override
    public Object create() {
        return new ArrayList();
    }
}
