package app.window;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WindowHelper {
    public final WindowInsetsControllerCompat helper;
    public final Window window;
    public WindowHelper(final View view, final Window window) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.window = window;
        // window may be null, and then helper is null too, so callers must check it before use.
        this.helper = window != null ? new WindowInsetsControllerCompat(window, view) : null;
    }
}
