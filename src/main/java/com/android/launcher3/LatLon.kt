package com.android.launcher3

/**
 * A place by latitude and longitude, in degrees. Two places are equal when both coordinates are.
 */
data class LatLon(@JvmField val lat: Double, @JvmField val lon: Double)
