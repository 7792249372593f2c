/*
 * Holds the views of one reader page: a FrameLayout root with a subsampling zoomable image view
 * for the page, a circular progress indicator, a page-number text and a retry button. The
 * constructor stores the views as given and getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.binding.ViewBinding;

public final class ReaderPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final SubsamplingScaleImageView pageImageView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView pageNumberText;

  /**
   * Parameter order differs from field order: the progress indicator and page number come first
   * and the image view last.
   */
  public ReaderPageBinding(@NonNull FrameLayout rootView,
               @NonNull CircularProgressIndicator progressIndicator,
               @NonNull TextView pageNumberText,
               @NonNull MaterialButton retryButton,
               @NonNull SubsamplingScaleImageView pageImageView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.pageNumberText = pageNumberText;
    this.retryButton = retryButton;
    this.pageImageView = pageImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
