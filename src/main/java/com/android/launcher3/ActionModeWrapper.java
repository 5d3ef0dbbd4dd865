/*
 * Declares an abstract contextual action mode: subclasses supply its menu, menu inflater, title,
 * subtitle and custom view, and end it with finish. The nested Callback gets create, prepare,
 * item-click and destroy events, each with the wrapper that raised it. Which of these calls
 * happen, and in what order, is left to the subclasses and whoever drives them.
 */
package com.android.launcher3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeWrapper {
	/**
	 * Opaque value carried along with the mode; nothing in this class reads or writes it.
	 */
	public Object tag;
	/**
	 * Plain field that no method here touches; isTitleOptional is abstract, so a subclass decides
	 * whether the two agree.
	 */
	public boolean titleOptional;

	public abstract void invalidate();

	public abstract Menu getMenu();

	public abstract View getCustomView();

	public abstract void setTitle(CharSequence title);

	public abstract void setSubtitle(CharSequence subtitle);

	public abstract boolean isTitleOptional();

	public abstract void finish();

	public abstract CharSequence getTitle();

	public abstract void setTitle(int resId);

	public abstract CharSequence getSubtitle();

	public abstract void setTitleOptionalHint(boolean titleOptional);

	public abstract MenuInflater getMenuInflater();

	public abstract void setSubtitle(int resId);

	public abstract void setCustomView(View view);

	/**
	 * Each method takes the mode as well as the menu or item, so one callback object can serve
	 * several modes.
	 */
	public interface Callback {
		boolean onPrepareActionMode(ActionModeWrapper mode, Menu menu);

		boolean onActionItemClicked(ActionModeWrapper mode, MenuItem item);

		boolean onCreateActionMode(ActionModeWrapper mode, Menu menu);

		void onDestroyActionMode(ActionModeWrapper mode);
	}
}
