/*
 * Holds the state of a clock icon whose hands are layers of a LayerDrawable, plus one Calendar
 * reused on every tick. findLayerDrawable finds that layer set: the drawable itself, an adaptive
 * icon's foreground or a ShadowAdaptiveDrawable's foreground. copy clones the settings and
 * drawable, then finds the layer set again. updateLevels reads the current time and sets each hand
 * layer's level, reporting whether any of them changed.
 */
package com.android.launcher3

import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import java.util.Calendar

class ClockDrawableState {

    @JvmField var drawable: Drawable? = null
    @JvmField val calendar: Calendar = Calendar.getInstance()
    /**
     * A layer index of -1 makes updateLevels skip that hand.
     */
    @JvmField var hourLayerIndex: Int = 0
    @JvmField var minuteLayerIndex: Int = 0
    @JvmField var secondLayerIndex: Int = 0

    /**
     * Offsets are subtracted from the current hour, minute or second, wrapping within 12 or 60,
     * before the level is computed.
     */
    @JvmField var hourOffset: Int = 0
    @JvmField var minuteOffset: Int = 0
    @JvmField var secondOffset: Int = 0

    @JvmField var layerDrawable: LayerDrawable? = null

    @JvmField var scale: Float = 0.0f

    fun copy(): ClockDrawableState {
        return ClockDrawableState().apply {
            scale = this@ClockDrawableState.scale
            hourLayerIndex = this@ClockDrawableState.hourLayerIndex
            minuteLayerIndex = this@ClockDrawableState.minuteLayerIndex
            secondLayerIndex = this@ClockDrawableState.secondLayerIndex
            hourOffset = this@ClockDrawableState.hourOffset
            minuteOffset = this@ClockDrawableState.minuteOffset
            secondOffset = this@ClockDrawableState.secondOffset
            // A fresh instance from the constant state lets the copy set levels on its own layers;
            // it is null if there is no drawable or constant state.
            this.drawable = this@ClockDrawableState.drawable?.constantState?.newDrawable()
            // This must come after drawable is set, because it searches the copy's new drawable
            // and not the original's.
            this.layerDrawable = findLayerDrawable()
        }
    }

    fun findLayerDrawable(): LayerDrawable? {
        if (drawable is LayerDrawable) {
            return drawable as LayerDrawable
        } else {
            // AdaptiveIconDrawable is only checked on O and later; otherwise, or when it is not
            // adaptive, the ShadowAdaptiveDrawable branch is tried.
            if (
                ConnectivityUtils.IS_AT_LEAST_O &&
                drawable is AdaptiveIconDrawable
            ) {
                if ((drawable as AdaptiveIconDrawable).foreground is LayerDrawable) {
                    return (drawable as AdaptiveIconDrawable).foreground as LayerDrawable
                }
            } else if (drawable is ShadowAdaptiveDrawable &&
                (drawable as ShadowAdaptiveDrawable).getForegroundDrawable() is LayerDrawable
            ) {
                return (drawable as ShadowAdaptiveDrawable)
                    .getForegroundDrawable() as LayerDrawable
            }
        }
        return null
    }

    fun updateLevels(): Boolean {
        var isUpdated = false
        calendar.timeInMillis = System.currentTimeMillis()
        // Adding 12 or 60 first keeps the sum non-negative for offsets up to that range; with
        // hourOffset 3 at 1 o'clock, (12 - 3 + 1) % 12 = 10.
        val hours: Int = (12 - hourOffset + calendar[Calendar.HOUR]) % 12
        val minutes: Int = (60 - minuteOffset + calendar[Calendar.MINUTE]) % 60
        val seconds: Int = (60 - secondOffset + calendar[Calendar.SECOND]) % 60

        // The hour level counts minutes on a 12-hour dial: hours 10 with minute 30 gives 10 * 60 +
        // 30 = 630.
        if (hourLayerIndex != -1 &&
            layerDrawable?.getDrawable(hourLayerIndex)
            ?.setLevel((calendar[Calendar.MINUTE] + hours * 60)) == true
        ) {
            // setLevel returns true only when the level changed the drawable, so an unchanged
            // level leaves isUpdated false.
            isUpdated = true
        }

        if (minuteLayerIndex != -1) {
            if (layerDrawable?.getDrawable(minuteLayerIndex)
                ?.setLevel(calendar[Calendar.HOUR] * 60 + minutes) == true) {
                isUpdated = true
            }
        }

        if (secondLayerIndex != -1 &&
            layerDrawable?.getDrawable(secondLayerIndex)
            ?.setLevel((seconds * 10)) == true
        ) {
            isUpdated = true
        }
        return isUpdated
    }
}
