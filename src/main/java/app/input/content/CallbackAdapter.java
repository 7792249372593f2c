package app.input.content;

import android.app.Activity;

import com.mivatia.base.tools.extensions.FinishCallback;
import com.mivatia.module_anime.ui.activity.AnimeActivity;
import com.mivatia.module_main.ui.fragment.ContainerFragment;
import com.mivatia.module_main.ui.fragment.SettingsFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import y2.p_2;

/**
 * One adapter for many callback interfaces. kind picks the branch, and target is cast to the type
 * that branch expects. A kind paired with the wrong target type throws ClassCastException.
 */
public final class CallbackAdapter implements V0.c_2,
        com.mivatia.base.ui.dialog.LoadingAnimCallBack, B3.f_2, p_2, FinishCallback {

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
                app.binding2.ContainerBinding binding = (app.binding2.ContainerBinding) target;
                int i = ContainerFragment.initFlag;

                Intrinsics.checkNotNullParameter(binding, "$binding");
                builder.setView(binding.rootView);
                return;
            case 25:
                app.binding2.DialogBinding binding2 = (app.binding2.DialogBinding) target;
                int i2 = ContainerFragment.initFlag;

                Intrinsics.checkNotNullParameter(binding2, "$updateBinding");
                builder.setCancelable(false);
                builder.setView(binding2.rootView);
                return;
            case 26:
                app.binding.views.DividerBinding binding3 = (app.binding.views.DividerBinding) target;
                int i3 = ContainerFragment.initFlag;

                Intrinsics.checkNotNullParameter(binding3, "$updateUrlBinding");
                builder.setCancelable(false);
                builder.setView(binding3.root);
                return;
            case 28:
                app.binding2.SettingsBinding binding4 = (app.binding2.SettingsBinding) target;
                int i4 = SettingsFragment.initFlag;

                Intrinsics.checkNotNullParameter(binding4, "$this_apply");
                builder.setCancelable(false);
                builder.setView(binding4.rootView);
                return;
            default:
                app.binding2.SettingsDialogBinding binding5 = (app.binding2.SettingsDialogBinding) target;
                int i5 = SettingsFragment.initFlag;

                Intrinsics.checkNotNullParameter(binding5, "$binding");
                builder.setCancelable(false);
                builder.setView(binding5.rootView);
        }
    }

    @Override
    public final void d(boolean landscape) {
        Activity activity = (AnimeActivity) this.target;
        int i = AnimeActivity.initFlag;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // true asks for landscape (0); false asks for portrait (1).
        activity.setRequestedOrientation(!landscape ? 1 : 0);
    }

    @Override
    public final void onFinished() {
        // Kind 20 forwards to the wrapped callback. Every other kind needs a Pair target and shows
        // a saved-image message with its first element.
        switch (kind) {
            case 20: {
                com.mivatia.base.ui.dialog.LoadingAnimCallBack callBack = (com.mivatia.base.ui.dialog.LoadingAnimCallBack) target;
                int i = com.mivatia.base.ui.fragment.BaseLoadingFragment.initFlag;
                Intrinsics.checkNotNullParameter(callBack, "$loadingAnimCallBack");
                callBack.onFinished();
                return;
            }
            default: {
                Pair state = (Pair) target;
                Intrinsics.checkNotNullParameter(state, "$state");
                com.mivatia.base.tools.extensions.MessageExtensions.showMessage("图片已保存至："+state.getFirst(), 4);
                return;
            }
        }
    }
}
