/*
 * Activity-result contract whose input must already be an Intent, returned as is. The result code
 * and Intent are wrapped in an ActivityResult.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;

public final class ResultContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
