/*
 * Value object pairing an events collection with a raw byte array of extras. Equality, hashing and
 * the string form all use both fields, and the byte array is compared, hashed and printed by its
 * contents through Arrays, not by reference.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class BackendRequest extends BackendRequestBase {

    public final Iterable<Event> events;
    public final byte[] extras;

    public BackendRequest(Iterable<Event> events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendRequestBase) {
            if (this.events.equals(((BackendRequest) obj).events)) {
                return Arrays.equals(this.extras, ((BackendRequest) obj).extras);
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Mixes the events hash with the content hash of the extras, so two requests with equal
        // events and the same extra bytes hash alike.
        return ((this.events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("BackendRequest{events=");
        stringBuilder.append(this.events);
        stringBuilder.append(", extras=");
        stringBuilder.append(Arrays.toString(this.extras));
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
