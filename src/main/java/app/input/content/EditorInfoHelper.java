/*
 * Sets the MIME types an editor accepts for committed rich content.
 */
package app.input.content;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {

  public static void setContentMimeTypes(EditorInfo info, String[] mimeTypes) {
    info.contentMimeTypes = mimeTypes;
  }
}
