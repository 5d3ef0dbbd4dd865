// Stands in for Launcher3 quickstep's TouchConsumer: takes the motion events of one navigation-bar gesture.
package com.android.quickstep;

import android.view.MotionEvent;

import java.util.function.Consumer;

public interface TouchConsumer extends Consumer<MotionEvent> {
}
