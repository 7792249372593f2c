/*
 * Wraps an InputConnection so committed rich content reaches the handler first, falling back to
 * the wrapped connection.
 */
package app.input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final CallbackAdapter handler;

    public ContentInputConnection(InputConnection target, CallbackAdapter handler) {
        super(target, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        p3.b_2 proxy = null;
        // The proxy is built only for non-null content on SDK 25 or later; otherwise the handler
        // receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            proxy = new p3.b_2(14, new InputContentInfoWrapper(inputContentInfo));
        }
        // Short-circuit: the wrapped connection's commitContent runs only when the handler returns
        // false.
        return handler.commitInputContent(proxy, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
