/*
 * Given an optional Route and a Response, returns a Request or null.
 */
package com.android.launcher3;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface ResultResolver {

    @Nullable Request resolve(
            @Nullable Route requestArgs, Response result);

    ResultResolver EMPTY = EmptyResultResolver.INSTANCE;
}
