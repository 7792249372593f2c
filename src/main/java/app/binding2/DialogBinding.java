/*
 * Holds three views of a dialog under a ConstraintLayout root, and has two constructors that fill
 * the same three fields from different layouts. One takes material buttons and a scrollable
 * settings panel; the other takes radio buttons in a radio group. Each keeps only three of the
 * views it receives, so what each field holds depends on which constructor built the binding.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class DialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Typed as View because one constructor stores a NestedScrollView here and the other a radio
   * button.
   */
  @NonNull
  public final View contentScrollView;

  /**
   * The reversal button becomes negativeButton, the settings button positiveButton and the
   * settings panel contentScrollView; the other views are not kept.
   */
  public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnClose,
               @NonNull MaterialButton btnReversal, @NonNull MaterialButton btnSettings,
               @NonNull NestedScrollView settingsPanel, @NonNull TextView panelTitle,
               @NonNull TextView panelTips, @NonNull TextView panelValue) {
    this.rootView = rootView;
    this.negativeButton = btnReversal;
    this.positiveButton = btnSettings;
    this.contentScrollView = settingsPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The three radio buttons go, in order, into negativeButton, positiveButton and
   * contentScrollView; a radio button is a Button subclass, so the first two fit.
   */
  public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
               @NonNull MaterialRadioButton firstRadio, @NonNull MaterialRadioButton secondRadio,
               @NonNull MaterialRadioButton thirdRadio, @NonNull RadioGroup radioGroup,
               @NonNull TextView titleText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.negativeButton = firstRadio;
    this.positiveButton = secondRadio;
    this.contentScrollView = thirdRadio;
  }
}
