/*
 * Puts focus on the search box's input field and then asks the input method service, fetched
 * through the controller's context, to show the soft keyboard for that field. If the service
 * cannot be obtained, the field still gets focus but no keyboard is shown.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndShowKeyboardAction implements Runnable {
    public final SearchBoxHost owner;

    public final SearchBoxHost.Controller host;

    public FocusAndShowKeyboardAction(SearchBoxHost searchBoxController, SearchBoxHost.Controller searchBoxControllerHost) {
        this.owner = searchBoxController;
        this.host = searchBoxControllerHost;
    }

    @Override
    public void run() {
        // Focus is requested before showing the keyboard so that the input method has the search
        // field as its target.
        owner.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.host.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT, so the system may hide the keyboard later.
            imm.showSoftInput(this.owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
