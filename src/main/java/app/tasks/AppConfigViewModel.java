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

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import T5.d_2;
import x6.e_2;

public final class AppConfigViewModel extends MviViewModel {

    public final RemoteSource remoteSource;

    public final MutableStateFlow configState;

    public boolean loaded;

    public AppConfigViewModel(RemoteSource remoteSource) {
        super();
        this.remoteSource = remoteSource;
        // configState holds null until something stores a value, so readers must handle null.
        configState = StateFlowKt.a(null);
        // Loading starts from the constructor, on every construction, before any intent arrives.
        BuildersKt.c(d_2.u1(this), Dispatchers.b, null, new LoadConfigTask(this, null), 2);
    }

    /**
     * Saves an AppConfig built from constructor defaults through the same asynchronous path as
     * saveConfig.
     */
    public static void resetConfig(AppConfigViewModel viewModel) {
        AppConfig initConfigs = new AppConfig(false, null, null, null, 0, null, 0L, 127, null);
        viewModel.saveConfig(initConfigs);
    }

    /**
     * Each remote intent fetches one fixed JSON file and reports through IntentCallback. Other
     * AppIntent kinds are ignored, and a non-AppIntent throws ClassCastException.
     */
    public final void dispatchUpdateIntent(MviIntent intent) {
        var intentInst = (AppIntent) intent;
        if (intentInst instanceof UpdateHistoryIntent) {
            UpdateHistoryIntent updateHistory = (UpdateHistoryIntent)intentInst;
            launchFlow(updateHistory, FlowKt.o(remoteSource.service.getUpdateHistory("https://gitlab.com/sample-user/sample-app/-/raw/main/updateHistory.json"),
                                       Dispatchers.b), new IntentCallback(updateHistory, 25));
        } else if (intentInst instanceof UpdateInfoIntent) {
            UpdateInfoIntent updateInfo = (UpdateInfoIntent)intentInst;
            launchFlow(updateInfo, FlowKt.o(remoteSource.service.getUpdateInfo("https://gitlab.com/sample-user/sample-app/-/raw/main/updateInfo.json"),
                    Dispatchers.b), new IntentCallback(updateInfo, 26));
        } else if (intentInst instanceof GroupIntent) {
            GroupIntent group = (GroupIntent)intentInst;
            launchFlow(group, FlowKt.o(remoteSource.service.getGroup("https://gitlab.com/sample-user/sample-app/-/raw/main/group.json"),
                    Dispatchers.b), new IntentCallback(group, 23));
        } else if (intentInst instanceof SiteIntent) {
            SiteIntent site = (SiteIntent)intentInst;
            launchFlow(site, FlowKt.o(remoteSource.service.getSite("https://gitlab.com/sample-user/sample-app/-/raw/main/site.json"),
                    Dispatchers.b), new IntentCallback(site, 24));
        } else if (intentInst instanceof NoticeIntent) {
            NoticeIntent notice = (NoticeIntent)intentInst;
            launchFlow(notice, FlowKt.o(remoteSource.service.getNotice("https://gitlab.com/sample-user/sample-app/-/raw/main/notice.json?ref_type=heads"),
                                       Dispatchers.b), new IntentCallback(notice, 22));
        }
    }

    /**
     * The caller suspends until ConfigResumer resumes the continuation; the coroutine launched
     * here does the waiting.
     */
    public final Object awaitConfig(e_2 continuation) {
        var cancellableContinuation = new CancellableContinuationImpl(1, d_2.C1(continuation));
        cancellableContinuation.s();
        BuildersKt.c(d_2.u1(this), null, null, new ConfigResumer(cancellableContinuation, null), 3);
        Object object = cancellableContinuation.q();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return object;
    }

    /**
     * Returns before the preference is written.
     */
    public final void updateSetting(String key, boolean isOpen) {
        BuildersKt.c(d_2.u1(this), Dispatchers.b, null, new SavePreference(key, isOpen, null), 2);
    }

    /**
     * Returns before the config is stored; the save runs in a launched coroutine.
     */
    public final void saveConfig(AppConfig appConfig) {
        d_2.T(appConfig, "appConfig");
        BuildersKt.c(d_2.u1(this), null, null, new SaveConfigTask(appConfig, null), 3);
    }
}
