package textinput;

import viewsupport.ViewAccessor;

import android.os.Build;
import android.view.View;

import androidx.media3.common.v_2;

import kotlin.LazyThreadSafetyMode;

public final class InputViewHelper {
    public final View view;

    public InputViewHelper(View view) {
        this.view = view;
        v_2.G4(LazyThreadSafetyMode.NONE, new androidx.compose.foundation.e_2(27, this));
        // Below API 30 no accessor is built; only the view is kept.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewAccessor accessor = new ViewAccessor(view);
            accessor.view = view;
        }
    }
}
