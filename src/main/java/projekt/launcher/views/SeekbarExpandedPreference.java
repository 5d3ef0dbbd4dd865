package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

/**
 * A seek bar row for a stored value from 0 to 100, such as an opacity.
 */
public class SeekbarExpandedPreference extends SeekBarPreference {

    /**
     * Constructors for code, for XML, and for XML with a style attribute.
     */
    public SeekbarExpandedPreference(Context context) {
        super(context);
    }

    public SeekbarExpandedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarExpandedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the given opacity. A negative value, which DataStore gives while the setting is off,
     * leaves the stored one as it is.
     */
    public void setOpacity(int opacity) {
        // Zero is a real opacity and is shown. Only a negative value is skipped.
        if (opacity >= 0) {
            setValue(opacity);
        }
    }
}
