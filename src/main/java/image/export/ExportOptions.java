/*
 * Mutable holder for image save settings: file name, compression format, source and output URIs,
 * directory, quality, width and height.
 */
package image.export;

import android.graphics.Bitmap;
import android.net.Uri;

/** Options for saving an image. */
public final class ExportOptions {

  public String fileName;
  public Bitmap.CompressFormat format;
  public Uri outputUri;
  public Uri sourceUri;
  public String directory;
  public int quality;
  public int width;
  public int height;
}
