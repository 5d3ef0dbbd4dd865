// Stands in for the FAB menu library (me.weltavik, not served by a registry): a main button that shows and hides the buttons above it.
package me.weltavik.floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.MenuToggleClickListener;
import com.android.launcher3.MenuTouchState;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FloatingActionsMenu extends LinearLayout {
    public boolean expanded;
    public final MenuTouchState touchDelegateGroup = new MenuTouchState();
    public final AnimatorSet expandAnimation = new AnimatorSet();
    public final AnimatorSet collapseAnimation = new AnimatorSet();
    public OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    /** Hides the inflated buttons and adds the main button that toggles them. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final List<View> buttons = new ArrayList<>();
        List<Animator> show = new ArrayList<>();
        List<Animator> hide = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i);
            button.setVisibility(GONE);
            buttons.add(button);
            show.add(ObjectAnimator.ofFloat(button, View.ALPHA, 0f, 1f));
            hide.add(ObjectAnimator.ofFloat(button, View.ALPHA, 1f, 0f));
        }
        expandAnimation.playTogether(show);
        collapseAnimation.playTogether(hide);
        expandAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View button : buttons) {
                    button.setVisibility(VISIBLE);
                }
            }
        });
        collapseAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expanded) {
                    for (View button : buttons) {
                        button.setVisibility(GONE);
                    }
                }
            }
        });
        FloatingActionButton mainButton = new FloatingActionButton(getContext());
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(new MenuToggleClickListener(this));
        addView(mainButton);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            touchDelegateGroup.enabled = false;
            expandAnimation.cancel();
            collapseAnimation.start();
            if (listener != null) {
                listener.onMenuCollapsed();
            }
        }
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}
