/*
 * Registers fragment lifecycle callbacks on an activity only when the AndroidX fragment library
 * can be loaded at runtime. A lazy flag shared by all callers runs the class-presence check once,
 * on first use, and caches the result. registerFragmentCallbacks reads that flag before it touches
 * any fragment type.
 */
package com.android.launcher3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentCallbacksInstaller {

    public static final Lazy fragmentCallbacksEnabled;

    static {
        // The check runs on the first getValue call, not when this class loads.
        fragmentCallbacksEnabled = LazyKt.lazy(ClassPresenceCheck.INSTANCE);
    }

    public static final void registerFragmentCallbacks(Activity activity, Function0<Unit> callback) {
        // Only possible when the fragment host class is present at runtime
        if (!((Boolean) fragmentCallbacksEnabled.getValue())) {
            return;
        }
        // Activities that are not a FragmentActivity are skipped without any error.
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentManager.FragmentLifecycleCallbacks lifecycleCallback;
            lifecycleCallback = new FragmentManager.FragmentLifecycleCallbacks() {

            };
            // Passing true also registers the callback for child fragments nested inside other
            // fragments.
            manager.registerFragmentLifecycleCallbacks(lifecycleCallback, true);
        }
    }

    public static final class ClassPresenceCheck extends Lambda<Boolean> implements Function0<Boolean> {

        public static final ClassPresenceCheck INSTANCE = new ClassPresenceCheck();

        public ClassPresenceCheck() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            boolean present = false;
            try {
                // Any Throwable counts as absent, including linkage errors, so the flag turns
                // false instead of crashing the caller.
                Class.forName("androidx.fragment.app.FragmentActivity");
                present = true;
            } catch (Throwable ignored) {
                // no-op
            }
            return present;
        }
    }
}
