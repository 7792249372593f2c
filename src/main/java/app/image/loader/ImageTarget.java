package app.image.loader;

import android.graphics.drawable.Drawable;

/**
 * Each callback receives the drawable to show for that load state.
 */
public interface ImageTarget {

  void onSuccess(Drawable drawable);

  void onError(Drawable drawable);

  void onStart2(Drawable drawable);
}
