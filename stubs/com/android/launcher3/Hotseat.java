// Stands in for Launcher3's Hotseat: the dock at the bottom of the home screen, its icons on one or more pages.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

public class Hotseat extends FrameLayout implements Insettable {

    public PagedView<HotseatLayout> pagedView;
    /** Below the icons: the dock's search bar or Smartspace, while one is on. */
    public FrameLayout searchContainer;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onFinishInflate() {
        super.onFinishInflate();
        pagedView = findViewById(R.id.hotseat_pages);
        pagedView.page = findViewById(R.id.hotseat_indicator);
        searchContainer = findViewById(R.id.search_container_hotseat);
        int searchHeight = Launcher.getLauncher(getContext()).getDeviceProfile().dockSearchHeight;
        searchContainer.getLayoutParams().height = searchHeight;
        ((LayoutParams) pagedView.getLayoutParams()).bottomMargin = searchHeight;
        ((LayoutParams) pagedView.page.getLayoutParams()).bottomMargin = searchHeight;
        setVisibility(App.getDataStore().isDockEnabled() ? VISIBLE : INVISIBLE);
    }

    /** As tall as the dock, plus the navigation bar below it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Launcher.getLauncher(getContext()).getDeviceProfile().dockHeight + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** How many apps the dock holds: its icons per row, its rows, its pages; none with the dock off. */
    public int getCapacity() {
        return !App.getDataStore().isDockEnabled() ? 0
                : Launcher.getLauncher(getContext()).getDeviceProfile().inv.numHotseatIcons
                * (App.getDataStore().isTwoRowDock() ? 2 : 1) * ConnectivityUtils.getHotseatPages();
    }

    public void bindItems(List<AppInfoItem> apps) {
        pagedView.removeAllViews();
        int columns = Launcher.getLauncher(getContext()).getDeviceProfile().inv.numHotseatIcons;
        int rows = App.getDataStore().isTwoRowDock() ? 2 : 1;
        int pages = ConnectivityUtils.getHotseatPages();
        boolean showLabels = App.getDataStore().isDockIconTextEnabled();
        for (int p = 0; p < pages; p++) {
            CellLayout page = new CellLayout(getContext(), columns, rows);
            for (int i = p * columns * rows; i < Math.min(apps.size(), (p + 1) * columns * rows); i++) {
                BubbleTextView icon = new BubbleTextView(getContext());
                icon.applyStyle(App.getDataStore().getCustomDockIconTextColor(),
                        App.getDataStore().getCustomDockIconTextScale(), App.getDataStore().getCustomDockIconSize());
                icon.applyFromApplicationInfo(apps.get(i), showLabels);
                int cell = i - p * columns * rows;
                page.addItem(icon, cell % columns, cell / columns);
            }
            pagedView.addView(page);
        }
        pagedView.getPageIndicator().setup(pages, HotseatLayout.Type.HOTSEAT);
    }

    @Override
    public void setInsets(Rect insets) {
        setPadding(0, 0, 0, insets.bottom);
    }
}
