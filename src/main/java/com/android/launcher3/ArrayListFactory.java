/*
 * Pool factory that supplies a new, empty raw ArrayList whenever the object pool needs one.
 */
package com.android.launcher3;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public Object create() {
        return new ArrayList();
    }
}
