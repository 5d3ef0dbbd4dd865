package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A list preference that needs the pro version. While proEnabled is false a click opens no list;
 * the click goes only to the pro dialog that ConnectivityUtils.setPreferenceEnabledState sets.
 */
public class ProListPreference extends ListPreference {

    public boolean proEnabled = true;

    public ProListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // Without pro the list never opens, so the stored value cannot be changed from this row.
        if (proEnabled) {
            super.onClick();
        }
    }
}
