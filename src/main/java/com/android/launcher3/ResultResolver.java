package com.android.launcher3;

import javax.annotation.Nullable;

public interface ResultResolver {

    @Nullable ResolvedRequest resolve(
            @Nullable RequestArgs requestArgs, ResultData result);

    ResultResolver EMPTY = EmptyResultResolver.INSTANCE;
}
