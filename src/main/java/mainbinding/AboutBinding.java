/*
 * Binds the two required views of one main_about layout, the toolbar and the link button, to typed
 * fields. inflate creates the layout, and bind looks the views up by id, throwing with the missing
 * id's name if either is absent.
 */
package mainbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;

/**
 * View of the about screen (AboutAuthorFragment): toolbar and the button that opens the project
 * link. Layout main_about.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton linkButton;

  /**
   * Private, so bind is the only way to build a holder, and it does so only once both views are
   * found.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialButton linkButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.linkButton = linkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root. With attachToParent set, the
    // root is then added to parent.
    View root = inflater.inflate(R.layout.main_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The id being looked up; after a break it tells which of the two views was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.link_button;
      MaterialButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) break missingId;
      return new AboutBinding((LinearLayout) rootView, toolbar, linkButton);
    }
    // getResourceName turns the id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
