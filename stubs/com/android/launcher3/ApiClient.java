// Stands in for Retrofit's package-private RequestFactory that ApiMethodHandler keeps.
package com.android.launcher3;

public final class ApiClient {
}
