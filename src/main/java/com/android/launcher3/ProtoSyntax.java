/*
 * Lists the two protocol buffer syntax levels, proto2 and proto3, as an enum with no extra state.
 */
package com.android.launcher3;

public enum ProtoSyntax {
    PROTO2,
    PROTO3;

    private ProtoSyntax() {
    }
}
