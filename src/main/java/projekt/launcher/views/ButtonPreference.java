/*
 * Preference row whose standard widget frame stays hidden unless setWidgetFrameVisible(true) is
 * called; the flag is stored in the object and applied again each time the row is bound, so it
 * survives view recycling.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class ButtonPreference extends Preference {

    /**
     * Read on every bind; false by default, so a new row hides its widget frame.
     */
    public boolean widgetVisible = false;

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context,
            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Shows or hides the widget frame, and rebinds the row so that the change shows. */
    public void setWidgetFrameVisible(boolean visible) {
        widgetVisible = visible;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // super binds the row first, and the visibility is set afterwards so that it wins over
        // whatever the layout declares.
        super.onBindViewHolder(holder);
        ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);

        // Layouts that have no widget_frame view are left untouched.
        if (widgetFrame != null) {
            widgetFrame.setVisibility(widgetVisible ? View.VISIBLE : View.GONE);
        }
    }
}
