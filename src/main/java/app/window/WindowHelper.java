package app.window;

import util.CommonUtils;

import compat.InsetsController;

import android.view.View;
import android.view.Window;

public final class WindowHelper {
    public final InsetsController helper;
    public final Window window;
    public WindowHelper(final View view, final Window window) {
        CommonUtils.checkNotNullParameter(view, "view");
        this.window = window;
        // window may be null, and then helper is null too, so callers must check it before use.
        this.helper = window != null ? new InsetsController(view, window) : null;
    }
}
