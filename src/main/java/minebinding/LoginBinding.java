package minebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.mivatia.copymanga.R;

/**
 * Views of the login screen (MineLoginFragment, and the register screen MineRegFragment, which
 * asks for the same two fields): username and password fields, the submit button and the link to
 * the register screen; error snack bars are shown on the root. Layout fragment_login.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText username;

  @NonNull
  public final EditText password;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final MaterialButton register;

  public LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText username, @NonNull EditText password,
      @NonNull MaterialButton login, @NonNull MaterialButton register) {
    this.rootView = rootView;
    this.username = username;
    this.password = password;
    this.login = login;
    this.register = register;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present, or this throws naming the first missing id. */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, username, password, login, register);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
