package projekt.launcher.views.smartspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.DateFormat;
import android.util.AttributeSet;

import java.util.Date;
import java.util.Locale;

import projekt.launcher.App;

/**
 * The Smartspace clock: the date and the time on one line, the time in the device's 12- or
 * 24-hour style. With "show time" on it shows the time alone, with "show date" on the date alone.
 * The text is renewed each time the view is made visible, which the Smartspace does on every
 * time tick.
 */
public class IcuDateTextView extends DoubleShadowTextView {

    public IcuDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Only when shown, so a hidden view does no formatting.
        if (isVisible) {
            SharedPreferences prefs = App.getDataStore().prefs;
            // With neither switch on and the 24-hour style, the skeleton is "EEEMMMdHm"; with only
            // show time on, it is "Hm". The skeleton picks the fields, and ICU puts them in the
            // locale's order.
            String skeleton = (prefs.getBoolean("pref_smartspace_show_time", false) ? "" : "EEEMMMd")
                    + (prefs.getBoolean("pref_smartspace_show_date", false) ? ""
                    : android.text.format.DateFormat.is24HourFormat(getContext()) ? "Hm" : "hm");
            setText(DateFormat.getInstanceForSkeleton(skeleton, Locale.getDefault()).format(new Date()));
        }
    }
}
