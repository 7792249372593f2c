/*
 * Wraps the eight child views of the reader_activity_comic layout, plus its FrameLayout root, in
 * typed fields. The inflate overloads inflate the layout and pass the root to bind, which looks
 * the children up one at a time. It constructs the binding only after all eight are found. Any
 * absent child stops the lookups and throws, naming that child's id.
 */
package bookbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mivatia.copymanga.R;

/**
 * Views of the comic reader's activity: the container of the reader fragment, the bottom bar
 * (page info, read-mode button), the error page with its retry button and the loading indicator.
 * Layout reader_activity_comic.
 */
public final class ReaderActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout readerContainer;

  @NonNull
  public final LinearLayout readerBar;

  @NonNull
  public final TextView readerPageInfo;

  @NonNull
  public final MaterialButton readerMode;

  @NonNull
  public final LinearLayout readerError;

  @NonNull
  public final TextView readerErrorText;

  @NonNull
  public final MaterialButton readerRetry;

  @NonNull
  public final CircularProgressIndicator readerLoading;

  /**
   * Takes the views already found by bind, in the same order as the fields, and does no checking
   * of its own.
   */
  public ReaderActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout readerContainer,
      @NonNull LinearLayout readerBar, @NonNull TextView readerPageInfo,
      @NonNull MaterialButton readerMode, @NonNull LinearLayout readerError,
      @NonNull TextView readerErrorText, @NonNull MaterialButton readerRetry,
      @NonNull CircularProgressIndicator readerLoading) {
    this.rootView = rootView;
    this.readerContainer = readerContainer;
    this.readerBar = readerBar;
    this.readerPageInfo = readerPageInfo;
    this.readerMode = readerMode;
    this.readerError = readerError;
    this.readerErrorText = readerErrorText;
    this.readerRetry = readerRetry;
    this.readerLoading = readerLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root whose XML layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the inflater returns this layout's root, not the parent, and
    // bind can cast it to FrameLayout.
    View root = inflater.inflate(R.layout.reader_activity_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static ReaderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so after a break id holds the view that
    // failed.
    missingId: {
      id = R.id.reader_container;
      FrameLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerContainer == null) {
        break missingId;
      }
      id = R.id.reader_bar;
      LinearLayout readerBar = ViewBindings.findChildViewById(rootView, id);
      if (readerBar == null) {
        break missingId;
      }
      id = R.id.reader_page_info;
      TextView readerPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (readerPageInfo == null) {
        break missingId;
      }
      id = R.id.reader_mode;
      MaterialButton readerMode = ViewBindings.findChildViewById(rootView, id);
      if (readerMode == null) {
        break missingId;
      }
      // For example, if reader_error and reader_retry are both absent, the lookups stop here at
      // reader_error and those after it never run.
      id = R.id.reader_error;
      LinearLayout readerError = ViewBindings.findChildViewById(rootView, id);
      if (readerError == null) {
        break missingId;
      }
      id = R.id.reader_error_text;
      TextView readerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (readerErrorText == null) {
        break missingId;
      }
      id = R.id.reader_retry;
      MaterialButton readerRetry = ViewBindings.findChildViewById(rootView, id);
      if (readerRetry == null) {
        break missingId;
      }
      id = R.id.reader_loading;
      CircularProgressIndicator readerLoading = ViewBindings.findChildViewById(rootView, id);
      if (readerLoading == null) {
        break missingId;
      }
      // Reached only when all eight lookups found a view; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ReaderActivityBinding((FrameLayout) rootView, readerContainer, readerBar,
          readerPageInfo, readerMode, readerError, readerErrorText, readerRetry, readerLoading);
    }
    // getResourceName turns the id into a name of the form package:id/reader_retry, which the
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
