package app.window;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WindowHelper {
    public final WindowInsetsControllerCompat insetsController;
    public final Window window;
    public WindowHelper(final View view, final Window window) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.window = window;
        // window may be null, and then insetsController is null too, so callers must check it
        // before use.
        this.insetsController = window != null ? new WindowInsetsControllerCompat(window, view) : null;
    }
}
