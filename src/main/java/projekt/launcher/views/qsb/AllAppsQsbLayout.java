package projekt.launcher.views.qsb;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.launcher3.AllAppsQsbLayoutRunnable;
import com.android.launcher3.AllAppsSearchView;
import com.android.launcher3.QsbFocusListener;

import projekt.launcher.App;

/**
 * The drawer's search bar: a rounded bar in the drawer search-bar colour. Focusing it brings up the
 * keyboard; when it loses focus the keyboard goes and the bar is drawn again.
 */
public class AllAppsQsbLayout extends AllAppsSearchView {

    public AllAppsQsbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField.setOnFocusChangeListener(new QsbFocusListener(this));
        // Posted so that updateView runs after layout, when the height is known. At a height of 0
        // the corners would be square.
        post(new AllAppsQsbLayoutRunnable(this, this));
    }

    public void onFocusChanged(View view, boolean hasFocus) {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (hasFocus) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // The background is built again once focus leaves, posted so that the height is laid
            // out. The colour is read again then.
            post(new AllAppsQsbLayoutRunnable(this, this));
        }
    }

    /** Gives the view the bar's background: fully rounded, in the drawer search-bar colour. */
    public void updateView(View view) {
        GradientDrawable background = new GradientDrawable();
        // Half the height gives fully round ends: a 48 px bar gets a radius of 24.
        background.setCornerRadius(view.getHeight() / 2f);
        background.setColor(App.getDataStore().getDrawerQsbColor());
        view.setBackground(background);
    }
}
