// Stands in for the load request type (unidentified library) of PageLoader.
package com.android.launcher3;

public class LoadRequest {
    /** One page of a load. */
    public static class Chunk {
    }
}
