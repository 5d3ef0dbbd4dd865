/*
 * Supplies kotlinx.coroutines with its Android main dispatcher: a HandlerContext that posts work
 * to the main looper through an asynchronous Handler. getLoadPriority ranks this factory against
 * any others the library finds, and hintOnError adds a hint when creating the dispatcher fails.
 */
package com.android.launcher3;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public final int getLoadPriority() {
        return 1073741823;
    }

    @Override
    public final MainCoroutineDispatcher createDispatcher(List list) {
        return new HandlerContext(HandlerDispatcherKt.asHandler(Looper.getMainLooper(), true), null);
    }

    @Override
    public final String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
