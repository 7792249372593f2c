package app.input.content;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import appcontext.AppContext;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mivatia.base.tools.extensions.DialogBuilderBlock;
import com.mivatia.base.tools.extensions.FinishCallback;
import com.mivatia.base.tools.extensions.MessageExtensionsKt;
import com.mivatia.copymanga.R;
import com.mivatia.module_anime.ui.activity.AnimeActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter for many callback interfaces. kind picks the branch, and target is cast to the type
 * that branch expects. A kind paired with the wrong target type throws ClassCastException.
 * As a {@link DialogBuilderBlock} it puts the dialogs of module_main into the builder: the main
 * container's dialogs (24 a plain container, 25 the update panel, 26 the update info with its
 * download button) and the settings dialogs (28 and default).
 */
public final class CallbackAdapter implements DialogBuilderBlock, FinishCallback,
        PlayerView.FullscreenButtonClickListener {

    public final Object target;
    public final int kind;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void configure(MaterialAlertDialogBuilder builder) {
        Object target = this.target;
        // Kinds 24, 25, 26 and 28 are listed; any other kind goes to default and must carry a
        // SettingsDialogBinding. Case 24 is the only branch that leaves the builder cancelable.
        switch (this.kind) {
            case 24:
                app.binding2.ContainerBinding containerBinding = (app.binding2.ContainerBinding) target;
                Intrinsics.checkNotNullParameter(containerBinding, "$binding");
                builder.setView(containerBinding.rootView);
                return;
            case 25:
                app.binding2.DialogBinding dialogBinding = (app.binding2.DialogBinding) target;
                Intrinsics.checkNotNullParameter(dialogBinding, "$updateBinding");
                builder.setCancelable(false);
                builder.setView(dialogBinding.rootView);
                return;
            case 26:
                app.binding.views.DividerBinding dividerBinding = (app.binding.views.DividerBinding) target;
                Intrinsics.checkNotNullParameter(dividerBinding, "$updateUrlBinding");
                builder.setCancelable(false);
                builder.setView(dividerBinding.root);
                return;
            case 28:
                app.binding2.SettingsBinding settingsBinding = (app.binding2.SettingsBinding) target;
                Intrinsics.checkNotNullParameter(settingsBinding, "$this_apply");
                builder.setCancelable(false);
                builder.setView(settingsBinding.rootView);
                return;
            default:
                app.binding2.SettingsDialogBinding settingsDialogBinding = (app.binding2.SettingsDialogBinding) target;
                Intrinsics.checkNotNullParameter(settingsDialogBinding, "$binding");
                builder.setCancelable(false);
                builder.setView(settingsDialogBinding.rootView);
        }
    }

    /** The player's full-screen button: the anime activity turns to landscape or portrait. */
    @Override
    public final void onFullscreenButtonClick(boolean isFullScreen) {
        setLandscape(isFullScreen);
    }

    public final void setLandscape(boolean landscape) {
        Activity activity = (AnimeActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.setRequestedOrientation(!landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void onFinished() {
        // Kind 20 forwards to the wrapped callback. Every other kind needs a Pair target and shows
        // a saved-image message with its first element.
        switch (kind) {
            case 20: {
                FinishCallback callBack = (FinishCallback) target;
                Intrinsics.checkNotNullParameter(callBack, "$loadingAnimCallBack");
                callBack.onFinished();
                return;
            }
            default: {
                Pair state = (Pair) target;
                Intrinsics.checkNotNullParameter(state, "$state");
                String message = AppContext.INSTANCE.getContext().getString(R.string.main_image_saved, state.getFirst());
                MessageExtensionsKt.toast(message, Toast.LENGTH_LONG);
                return;
            }
        }
    }
}
