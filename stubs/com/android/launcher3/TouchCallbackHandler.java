// Stands in for the touch callbacks (unidentified library) that TouchController forwards moves, releases and cancels to.
package com.android.launcher3;

public interface TouchCallbackHandler extends TouchController.Callbacks {
    void onMove(float x, float y);

    void onRelease(float x, float y);

    void onCancel();
}
