package app.image.loader;

import android.graphics.drawable.Drawable;

/**
 * Each callback receives the drawable to show for that load state. It is coil's Target, whose
 * onStart reaches onStart2.
 */
public interface ImageTarget extends coil.target.Target {

  void onSuccess(@androidx.annotation.Nullable Drawable drawable);

  void onError(Drawable drawable);

  void onStart2(Drawable drawable);

  @Override
  default void onStart(Drawable drawable) { onStart2(drawable); }
}
