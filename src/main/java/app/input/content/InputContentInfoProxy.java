/*
 * Abstracts input-method rich content: its URIs, description, read-permission request and
 * underlying platform object.
 */
package app.input.content;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoProxy {

  ClipDescription getDescription();

  Object getInputContentInfo();

  Uri getContentUri();

  void requestPermission();

  Uri getLinkUri();
}
