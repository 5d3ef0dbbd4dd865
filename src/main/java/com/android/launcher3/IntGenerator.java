/*
 * Kotlin Random whose nextInt delegates to a java.util.Random supplied by each subclass.
 */
package com.android.launcher3;

import java.util.Random;

public abstract class IntGenerator extends kotlin.random.Random {

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    public abstract Random getRandom();
}
