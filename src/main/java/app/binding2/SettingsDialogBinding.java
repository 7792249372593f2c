/*
 * Holds three views of a settings dialog, two radio buttons and a text input, under a
 * ConstraintLayout root that getRoot returns. The constructor receives more views than the binding
 * keeps.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

public final class SettingsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialRadioButton firstRadioButton;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final MaterialRadioButton secondRadioButton;

  /**
   * Of the eight views passed in, only the root, both radio buttons and the text input are stored;
   * the cancel button, the two switches and the radio group cannot be reached through this
   * binding.
   */
  public SettingsDialogBinding(@NonNull ConstraintLayout rootView,
               @NonNull MaterialButton buttonCancel, @NonNull MaterialSwitch switchAuto,
               @NonNull MaterialRadioButton firstRadioButton,
               @NonNull TextInputEditText inputEditText,
               @NonNull MaterialRadioButton secondRadioButton,
               @NonNull RadioGroup settingsRadioGroup, @NonNull MaterialSwitch switchReverse) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.inputEditText = inputEditText;
    this.secondRadioButton = secondRadioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
