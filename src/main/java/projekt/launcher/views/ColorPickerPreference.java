/*
 * Preference row that tints a preview image in its layout with previewColor each time it is bound;
 * callers set previewColor and then call notifyChanged to refresh the shown swatch.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public class ColorPickerPreference extends Preference {

    /**
     * ARGB color applied to the preview image; 0 until a caller sets it.
     */
    public int previewColor;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout is expected to contain an ImageView with id colorPreview.
        ImageView colorPreview = (ImageView) holder.findViewById(R.id.colorPreview);

        // setColorFilter with a plain int uses SRC_ATOP, so the image keeps its shape and is
        // filled with the color.
        colorPreview.setColorFilter(previewColor);
    }

    /** Rebinds the row, so that the swatch shows a new previewColor. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
