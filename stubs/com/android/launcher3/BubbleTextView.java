// Stands in for Launcher3's BubbleTextView: an app icon with its label and its notification badge; a tap starts the app, a long press opens its popup.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.android.launcher3.popup.PopupContainerWithArrow;

public class BubbleTextView extends TextView {

    private BadgeInfo badgeInfo;

    /** The item shown. */
    public ItemInfoWithIcon itemInfo;
    /** The launcher's icon size and label size in px, which the icon settings scale. */
    public final float iconScale;
    public final float textScale;
    private int iconSize;
    private boolean textVisible = true;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        iconScale = iconSize = Math.round(LauncherAppState.getInstance(context).invariantDeviceProfile.iconSize
                * getResources().getDisplayMetrics().density);
        textScale = getTextSize();
        setOnClickListener(v -> Launcher.getLauncher(getContext()).iconClickListener.onIconClicked(this));
        setOnLongClickListener(v -> PopupContainerWithArrow.showForIcon(this) != null);
    }

    /** Shows the app: its icon from the drawable factory and, when wanted, its label. */
    public void applyFromApplicationInfo(AppInfoItem info, boolean showLabel) {
        textVisible = showLabel;
        applyItemInfo(info);
    }

    /** Takes the label colour, and the label and icon sizes as factors of the launcher's, that an icon settings page picked. */
    public void applyStyle(int textColor, float textSizeFactor, float iconSizeFactor) {
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale * textSizeFactor);
        iconSize = Math.round(iconScale * iconSizeFactor);
    }

    /** Shows the item's icon at the icon size, and its label unless labels are hidden. */
    public void applyItemInfo(ItemInfoWithIcon info) {
        itemInfo = info;
        setTag(info);
        FastBitmapDrawable icon = DrawableFactory.get(getContext()).newIcon(info);
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
        setCompoundDrawablePadding(Math.round(4 * getResources().getDisplayMetrics().density));
        setText(textVisible ? info.title : null);
        setContentDescription(info.title);
    }

    /** The size the icon shows at from the next applyItemInfo on. */
    public void setIconSize(int size) {
        iconSize = size;
    }

    /** Shows or hides the label; this stand-in does not animate the change. */
    public void setTextVisibility(boolean visible, boolean animate) {
        textVisible = visible;
        setText(visible && itemInfo != null ? itemInfo.title : null);
    }

    public void setBadgeInfo(BadgeInfo badgeInfo) {
        this.badgeInfo = badgeInfo;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable icon = getCompoundDrawables()[1];
        if (badgeInfo == null || !(icon instanceof FastBitmapDrawable)) {
            return;
        }
        int left = getScrollX() + (getWidth() - icon.getBounds().width()) / 2;
        int top = getScrollY() + getPaddingTop();
        Rect iconBounds = new Rect(left, top, left + icon.getBounds().width(), top + icon.getBounds().height());
        // The badge is drawn at full scale with no offset. Launcher3 animates the badge's scale
        // and shifts it by the icon's spare space.
        Launcher.getLauncher(getContext()).getDeviceProfile().badgeRenderer.draw(canvas,
                ((FastBitmapDrawable) icon).iconColor, badgeInfo, iconBounds, 1f, new Point());
    }
}
