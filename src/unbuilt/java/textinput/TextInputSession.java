/*
 * Text input session tied to a view; its constructor creates an InputViewHelper, a TextFieldValue
 * with empty text, the range TextRange.empty and no composition, a list, a lazy value over this
 * session, a cursor anchor builder and a matrix.
 */
package textinput;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.input.pointer.t_2;
import androidx.media3.common.v_2;

import textmodel.AnnotatedText;
import textmodel.TextRange;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

public final class TextInputSession implements InputListener {
    public final View view;

    public TextInputSession(View view, t_2 pointerInput) {
        new InputViewHelper(view);
        // Choreographer.getInstance throws on a thread without a Looper, so this must be
        // constructed on such a thread.
        Choreographer.getInstance();
        this.view = view;
        Defaults first = Defaults.first;
        Defaults second = Defaults.second;
        long range = TextRange.empty;
        AnnotatedText text = new AnnotatedText("");
        new TextFieldValue(text, range, null);
        new ArrayList<>();
        v_2.G4(LazyThreadSafetyMode.NONE, new androidx.compose.foundation.e_2(28, this));
        Defaults firstAgain = Defaults.first;
        new CursorAnchorInfo.Builder();
        new Matrix();
    }
}
