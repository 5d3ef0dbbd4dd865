/*
 * Shows a preview of the user's chosen font on four sample text views in a preference row. Each
 * bind stores the view holder and hands a FontLoader to a background pool. The loader reads the
 * font file from the app data store and builds the Typeface off the main thread. It then posts
 * either the custom face or the platform defaults back to the main looper. The stored holder is
 * the only state the threads share, and it must be set before the loader runs.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.android.launcher3.ConnectivityUtils;

import java.io.File;

import projekt.launcher.App;
import projekt.launcher.R;

public class FontViewPreference extends Preference {

  /**
   * Set on each bind; the apply and reset methods read views through it, so they must only run
   * after a bind.
   */
  public PreferenceViewHolder holder;

  public FontViewPreference(Context context) {
    super(context);
  }

  public FontViewPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FontViewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The same face goes on all four samples with no per-row style, so the italic and bold rows show
   * whatever the font file itself draws.
   */
  public void applyTypefaceToAll(Typeface font) {
    ((TextView) holder.findViewById(R.id.text_normal)).setTypeface(font);
    ((TextView) holder.findViewById(R.id.text_normal_italics)).setTypeface(font);
    ((TextView) holder.findViewById(R.id.text_normal_bold_italics)).setTypeface(font);
    ((TextView) holder.findViewById(R.id.text_bold)).setTypeface(font);
  }

  public void loadUserFont() {
    File customFontFile = App.getDataStore().getFontFile();
    Handler handler = new Handler(Looper.getMainLooper());
    if (customFontFile != null) {
      // The file is parsed here on the calling pool thread; only the view updates are posted to
      // the main looper.
      Typeface typeface = Typeface.createFromFile(customFontFile);
      handler.post(() -> applyTypefaceToAll(typeface));
    } else {
      handler.post(this::resetToDefaultFonts);
    }
  }

  /**
   * Each sample gets the platform default face in its own style, so the rows still differ while no
   * custom font is set.
   */
  public void resetToDefaultFonts() {
    ((TextView) holder.findViewById(R.id.text_normal)).setTypeface(Typeface.DEFAULT);
    ((TextView) holder.findViewById(R.id.text_normal_italics))
        .setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
    ((TextView) holder.findViewById(R.id.text_normal_bold_italics))
        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
    ((TextView) holder.findViewById(R.id.text_bold))
        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // Stored before the loader starts, so the background task posts work that reads this holder.
    this.holder = holder;
    ConnectivityUtils.THREAD_POOL_EXECUTOR.execute(new FontLoader());
  }

  public class FontLoader implements Runnable {

    @Override
    public void run() {
      loadUserFont();
    }
  }
}
