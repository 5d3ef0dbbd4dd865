package projekt.launcher.views.smartspace;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Smartspace text drawn with two shadows, so that it reads on any wallpaper: a soft ambient shadow
 * all around and a sharper key shadow below.
 */
public class DoubleShadowTextView extends TextView {

    public final ShadowInfo shadowInfo;

    public DoubleShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowInfo = new ShadowInfo(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A Paint holds one shadow layer, so the text is drawn twice: the ambient shadow first,
        // then the key shadow on top.
        getPaint().setShadowLayer(shadowInfo.ambientShadowBlur, 0, 0, shadowInfo.ambientShadowColor);
        super.onDraw(canvas);
        getPaint().setShadowLayer(shadowInfo.keyShadowBlur, 0, shadowInfo.keyShadowOffset,
                shadowInfo.keyShadowColor);
        super.onDraw(canvas);
    }

    /** The blur, offset and colour of the two shadows. */
    public static final class ShadowInfo {
        public final float ambientShadowBlur;
        public final float keyShadowBlur;
        public final float keyShadowOffset;
        public int ambientShadowColor = 0x33000000;
        public int keyShadowColor = 0x66000000;

        public ShadowInfo(float density) {
            // These are pixels. At density 2 the ambient blur is 8, the key blur 4 and the key
            // offset 2.
            ambientShadowBlur = 4 * density;
            keyShadowBlur = 2 * density;
            keyShadowOffset = density;
        }
    }
}
