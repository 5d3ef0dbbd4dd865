package com.android.launcher3;

import android.content.DialogInterface;

/** Listener for dialog clicks. */
public final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Shared instance with no state; every click goes straight to
   * DebuggingSettingsFragment.onIgnoreClick.
   */
  public static final IgnoreDialogClickListener INSTANCE = new IgnoreDialogClickListener();

  // Private constructor prevents instantiation
  private IgnoreDialogClickListener() {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog and the button index are passed on unchanged, and all handling is left to the
    // fragment.
    DebuggingSettingsFragment.onIgnoreClick(dialog, which);
  }
}
