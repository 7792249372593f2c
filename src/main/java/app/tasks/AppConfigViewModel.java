/*
 * Loads app configuration and update data from remote JSON files. The constructor starts a load
 * task on the IO dispatcher at once. dispatch routes each intent to a remote call whose flow runs
 * on IO, and results reach the intent through an IntentCallback. Saves, resets and per-key
 * settings each run as a separate coroutine in the view model's scope, so they stop when the view
 * model is cleared.
 */
package app.tasks;

import app.callback.IntentCallback;
import app.intent.AppIntent;
import app.intent.GroupIntent;
import app.intent.NoticeIntent;
import app.intent.SiteIntent;
import app.intent.UpdateHistoryIntent;
import app.intent.UpdateInfoIntent;
import app.network.api.RemoteSource;

import com.mivatia.base.ui.viewmodel.mvi.MviIntent;
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel;
import com.mivatia.mangax.copymanga.entity.AppConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModelKt;

public final class AppConfigViewModel extends MviViewModel {

    public final RemoteSource remoteSource;

    /**
     * Starts as null until the config is set.
     */
    public final MutableStateFlow configState;

    public boolean loaded;

    public AppConfigViewModel(RemoteSource remoteSource) {
        super();
        this.remoteSource = remoteSource;
        configState = StateFlowKt.MutableStateFlow(null);
        // Launched from the constructor, so loading begins as soon as the view model exists,
        // before any caller asks for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new LoadConfigTask(this).run(continuation));
    }

    /**
     * Resets by saving a newly constructed AppConfig through saveConfig, so it runs asynchronously
     * like any other save.
     */
    public static void resetConfig(AppConfigViewModel viewModel) {
        viewModel.saveConfig(new AppConfig());
    }

    @Override
    public void dispatch(MviIntent intent) {
        dispatchUpdateIntent(intent);
    }

    public final void dispatchUpdateIntent(MviIntent intent) {
        // The cast throws ClassCastException for any intent that is not an AppIntent; an AppIntent
        // of a type not matched below is ignored.
        var intentInst = (AppIntent) intent;
        if (intentInst instanceof UpdateHistoryIntent) {
            UpdateHistoryIntent updateHistory = (UpdateHistoryIntent)intentInst;
            // Each branch pairs one fixed remote JSON file with its intent type, and the number
            // given to IntentCallback differs per branch.
            launchFlow(updateHistory, FlowKt.flowOn(remoteSource.service.getAppUpdateHistory("https://gitlab.com/sample-user/sample-app/-/raw/main/updateHistory.json"),
                                       Dispatchers.getIO()), new IntentCallback(updateHistory, 25));
        } else if (intentInst instanceof UpdateInfoIntent) {
            UpdateInfoIntent updateInfo = (UpdateInfoIntent)intentInst;
            launchFlow(updateInfo, FlowKt.flowOn(remoteSource.service.getAppUpdateInfo("https://gitlab.com/sample-user/sample-app/-/raw/main/updateInfo.json"),
                    Dispatchers.getIO()), new IntentCallback(updateInfo, 26));
        } else if (intentInst instanceof GroupIntent) {
            GroupIntent group = (GroupIntent)intentInst;
            launchFlow(group, FlowKt.flowOn(remoteSource.service.getMainConfig("https://gitlab.com/sample-user/sample-app/-/raw/main/group.json"),
                    Dispatchers.getIO()), new IntentCallback(group, 23));
        } else if (intentInst instanceof SiteIntent) {
            SiteIntent site = (SiteIntent)intentInst;
            launchFlow(site, FlowKt.flowOn(remoteSource.service.getMainSite("https://gitlab.com/sample-user/sample-app/-/raw/main/site.json"),
                    Dispatchers.getIO()), new IntentCallback(site, 24));
        } else if (intentInst instanceof NoticeIntent) {
            NoticeIntent notice = (NoticeIntent)intentInst;
            launchFlow(notice, FlowKt.flowOn(remoteSource.service.getNotice("https://gitlab.com/sample-user/sample-app/-/raw/main/notice.json?ref_type=heads"),
                                       Dispatchers.getIO()), new IntentCallback(notice, 22));
        }
    }

    public final Object awaitConfig(Continuation continuation) {
        // Resume mode 1 is the cancellable mode, and initCancellability ties the wait to the
        // caller's job, so cancelling the caller cancels the wait.
        var cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ConfigResumer(cancellableContinuation).run(c));
        // getResult returns COROUTINE_SUSPENDED until the ConfigResumer launched above resumes the
        // continuation; if it has already been resumed, the value comes back directly.
        return cancellableContinuation.getResult();
    }

    public final void updateSetting(String key, boolean isOpen) {
        // Writes the setting on the IO dispatcher without waiting, so the caller returns before
        // the write is done.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new SavePreference(key, isOpen).run(continuation));
    }

    public final void saveConfig(AppConfig appConfig) {
        // Rejects a null config before launching, so a bad argument fails in the caller rather
        // than inside the coroutine.
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveConfigTask(appConfig).run(continuation));
    }
}
