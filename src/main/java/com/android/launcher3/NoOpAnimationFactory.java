/*
 * Shared animation factory whose controller request does nothing, for callers that need a factory
 * without animation.
 */
package com.android.launcher3;

import com.android.quickstep.ActivityControlHelper;

public final class NoOpAnimationFactory implements ActivityControlHelper.AnimationFactory {
    public static final NoOpAnimationFactory INSTANCE = new NoOpAnimationFactory();

    /**
     * Only INSTANCE can exist.
     */
    private NoOpAnimationFactory() {}

    @Override
    public final void createActivityController(long duration, int interactionType) {}
}
