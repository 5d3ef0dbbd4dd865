// Stands in for the transport runtime's event that a backend request carries.
package com.android.launcher3;

public final class Event {
}
