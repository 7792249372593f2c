/*
 * Holds a view; construction also sets up a lock-free lazy lookup of the input method service and,
 * from API level 30, a SoftwareKeyboardControllerCompat for that view.
 */
package textinput;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class InputViewHelper {
    public final View view;

    public InputViewHelper(View view) {
        this.view = view;
        LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (Build.VERSION.SDK_INT >= 30) {
            SoftwareKeyboardControllerCompat accessor = new SoftwareKeyboardControllerCompat(view);
        }
    }
}
