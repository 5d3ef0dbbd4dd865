package projekt.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.DataStore;

import projekt.launcher.App;

/**
 * The drawer's gradient glow: the custom top and bottom glow colours, faded in as the drawer opens
 * (glowAlpha), drawn only while the custom gradient glow is on.
 */
public class PassiveGlowView extends View {

    public float glowAlpha;
    public final boolean glowEnabled;
    private final Paint paint = new Paint();

    public PassiveGlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glowEnabled = App.getDataStore().isCustomGradientGlowEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the drawer is closed, so no shader is made then.
        if (!glowEnabled || glowAlpha <= 0) {
            return;
        }
        // Colours and overflow are read on every draw, so a changed setting shows on the next
        // frame. With a height of 1000 and an overflow of 30 the gradient ends at 300; CLAMP keeps
        // the bottom colour below that.
        DataStore dataStore = App.getDataStore();
        // The overflow is how far down the gradient reaches, in percent of the height.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight() * dataStore.getGlowOverflow() / 100f,
                dataStore.getGradientTopGlowColor(), dataStore.getGradientBottomGlowColor(),
                Shader.TileMode.CLAMP));
        // With glowAlpha 0.5 and opacity 40: 0.5 × 255 × 40 / 100 = 51.
        paint.setAlpha(Math.round(glowAlpha * 255 * dataStore.prefs.getInt("pref_glow_opacity", 100) / 100));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
