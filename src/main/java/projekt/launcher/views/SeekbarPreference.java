package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * A seek bar row for a stored percentage, such as an icon or label size.
 */
public class SeekbarPreference extends SeekBarPreference {

    /**
     * Adds nothing to SeekBarPreference. The constructors let it be made from code, from XML, or
     * with a style.
     */
    public SeekbarPreference(Context context) {
        super(context);
    }

    public SeekbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
