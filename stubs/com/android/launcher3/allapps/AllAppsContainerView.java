// Stands in for Launcher3's AllAppsContainerView: the app drawer; its search bar, its tabs, and a grid of apps A to Z per tab with the tab's drawer folders first.
package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AllAppsSearchView;
import com.android.launcher3.AppInfoItem;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.Insettable;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.OverlayHolder;
import com.android.launcher3.PagedView;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public class AllAppsContainerView extends LinearLayout implements Insettable {

    public View searchBarContainer;
    /** The pages of apps. */
    public ViewGroup searchContainer;
    /** The strip of drawer tabs. */
    public FloatingHeaderView appsPanel;
    public PagedView<View> viewPager;
    public boolean usingTabs;
    private List<AppInfoItem> apps = new ArrayList<>();
    private String query = "";

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchBarContainer = findViewById(R.id.search_container_all_apps);
        searchBarContainer.setVisibility(App.getDataStore().isDrawerSearchBarShown() ? VISIBLE : GONE);
        appsPanel = findViewById(R.id.all_apps_header);
        viewPager = findViewById(R.id.all_apps_pages);
        searchContainer = viewPager;
    }

    public AllAppsSearchView getSearchView() {
        return findViewById(R.id.search_view);
    }

    public void setApps(List<AppInfoItem> apps) {
        this.apps = new ArrayList<>(apps);
        rebuild();
    }

    /** Narrows every page to the apps whose label has a word starting with the query. */
    public void setQuery(String query) {
        this.query = query.trim().toLowerCase(Locale.getDefault());
        rebuild();
    }

    /**
     * A page of all apps, then a page per drawer tab with the tab's apps. Each page shows its drawer
     * folders first (folders of no tab go to the first page), then the apps in no folder.
     */
    private void rebuild() {
        List<DrawerFolderInfo> tabs = ConnectivityUtils.loadDrawerTabs();
        List<DrawerFolderInfo> folders = ConnectivityUtils.loadDrawerFolders();
        usingTabs = !tabs.isEmpty();
        List<CharSequence> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.drawer_tab_all_title));
        int current = viewPager.currentPageIndex;
        viewPager.removeAllViews();
        viewPager.addView(createPage(apps, folders, -1));
        for (DrawerFolderInfo tab : tabs) {
            titles.add(tab.title);
            List<AppInfoItem> tabApps = new ArrayList<>();
            for (AppInfoItem app : apps) {
                if (contains(tab, app)) {
                    tabApps.add(app);
                }
            }
            viewPager.addView(createPage(tabApps, folders, tab.tabId));
        }
        viewPager.currentPageIndex = current;
        appsPanel.setTabs(titles, viewPager);
    }

    private View createPage(List<AppInfoItem> pageApps, List<DrawerFolderInfo> folders, int tabId) {
        List<ItemInfo> items = new ArrayList<>();
        List<DrawerFolderInfo> pageFolders = new ArrayList<>();
        for (DrawerFolderInfo folder : folders) {
            if (folder.tabIdForFolder == tabId && query.isEmpty()) {
                pageFolders.add(folder);
                items.add(folder);
            }
        }
        for (AppInfoItem app : pageApps) {
            boolean inFolder = false;
            for (DrawerFolderInfo folder : pageFolders) {
                inFolder |= contains(folder, app);
            }
            if (!inFolder && matches(app)) {
                items.add(app);
            }
        }
        RecyclerView page = new RecyclerView(getContext());
        page.setLayoutManager(new GridLayoutManager(getContext(), App.getDataStore().getDrawerColumns()));
        page.setVerticalScrollBarEnabled(true);
        page.setScrollbarFadingEnabled(false);
        page.setVerticalScrollbarThumbDrawable(new ColorDrawable(App.getDataStore().getDrawerScrollIndicator()));
        page.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            /** Folders (1) and apps (0) keep icons of their own kind, with their own taps. */
            @Override
            public int getItemViewType(int position) {
                return items.get(position) instanceof AppInfoItem ? 0 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BubbleTextView icon = new BubbleTextView(getContext());
                icon.applyStyle(App.getDataStore().getCustomIconTextColor(),
                        App.getDataStore().getCustomIconTextScale(), App.getDataStore().getCustomIconSize());
                int padding = Math.round(8 * getResources().getDisplayMetrics().density);
                icon.setPadding(0, padding, 0, padding);
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BubbleTextView icon = (BubbleTextView) holder.itemView;
                ItemInfo item = items.get(position);
                if (item instanceof AppInfoItem) {
                    icon.applyFromApplicationInfo((AppInfoItem) item, App.getDataStore().isDrawerLabelEnabled());
                } else {
                    bindFolder(icon, (DrawerFolderInfo) item);
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return page;
    }

    /** A folder shows a preview of its first four apps; a tap opens it over the drawer. */
    private void bindFolder(BubbleTextView icon, DrawerFolderInfo folder) {
        List<AppInfoItem> folderApps = new ArrayList<>();
        for (AppInfoItem app : apps) {
            if (contains(folder, app)) {
                folderApps.add(app);
            }
        }
        int size = Launcher.getLauncher(getContext()).getDeviceProfile().iconSizePx;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        canvas.drawColor(0x66FFFFFF);
        for (int i = 0; i < Math.min(4, folderApps.size()); i++) {
            int left = i % 2 * size / 2;
            int top = i / 2 * size / 2;
            canvas.drawBitmap(folderApps.get(i).iconBitmap, null,
                    new Rect(left + size / 16, top + size / 16, left + size / 2 - size / 16, top + size / 2 - size / 16), null);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), preview);
        drawable.setBounds(0, 0, size, size);
        icon.setTag(folder);
        icon.setCompoundDrawables(null, drawable, null, null);
        icon.setText(folder.title);
        icon.setContentDescription(folder.title);
        icon.setOnClickListener(v -> openFolder(v, folderApps));
    }

    private void openFolder(View anchor, List<AppInfoItem> folderApps) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(Math.min(4, Math.max(1, folderApps.size())));
        int folderColor = App.getDataStore().getFolderBackgroundColor();
        grid.setBackgroundColor(folderColor == -1 ? 0xF2303030 : folderColor);
        PopupWindow popup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int cell = Math.round(80 * getResources().getDisplayMetrics().density);
        for (AppInfoItem app : folderApps) {
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyStyle(App.getDataStore().getCustomFolderIconTextColor(),
                    App.getDataStore().getCustomFolderIconTextScale(), App.getDataStore().getCustomFolderIconSize());
            icon.applyFromApplicationInfo(app, true);
            grid.addView(icon, new ViewGroup.LayoutParams(cell, cell));
        }
        OverlayHolder.add(popup);
        popup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    private static boolean contains(DrawerFolderInfo folder, AppInfoItem app) {
        for (ShortcutInfo shortcut : folder.contents) {
            if (app.componentName.equals(shortcut.getComponentName())) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(AppInfoItem app) {
        if (query.isEmpty()) {
            return true;
        }
        for (String word : app.title.toString().toLowerCase(Locale.getDefault()).split("\\s+")) {
            if (word.startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the shown page's list is scrolled to its top, so a swipe down closes the drawer. */
    public boolean isContentAtTop() {
        View page = viewPager.getPageAt(viewPager.currentPageIndex);
        return !(page instanceof RecyclerView) || !page.canScrollVertically(-1);
    }

    /** Back to the first page, scrolled to the top, with an empty search. */
    public void resetState(boolean animate, boolean keepSearch) {
        // This stub ignores animate and always jumps straight to the first page and the top,
        // whereas Launcher3's reset passes animate on to its floating header's reset.
        if (!keepSearch && getSearchView() != null) {
            getSearchView().searchField.setText("");
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) viewPager.getChildAt(i)).scrollToPosition(0);
            }
        }
        viewPager.currentPageIndex = 0;
        viewPager.scrollTo(0, 0);
    }

    @Override
    public void setInsets(Rect insets) {
        setPadding(0, insets.top, 0, insets.bottom);
    }
}
