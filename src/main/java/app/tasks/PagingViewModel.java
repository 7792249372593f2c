/*
 * Builds paged comic and novel history streams from a repository. Each paging intent replaces the
 * matching flow with a new Pager whose flow runs on IO and is cached in the view model's scope, so
 * collectors share one upstream and it survives configuration changes. LoadHistory rebuilds both
 * flows before the intent itself is put out, so the new ones are already in place when it arrives.
 */
package app.tasks;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;

import app.history.paging.ComicHistoryPagingSource;
import app.history.paging.NovelHistoryPagingSource;
import app.intent.ComicHistoryPagingIntent;
import app.intent.NovelHistoryPagingIntent;
import app.intent.PagingIntent;
import app.network.api.PagingRepository;

import appintent.LoadHistory;

import com.mivatia.base.ui.viewmodel.mvi.MviIntent;
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class PagingViewModel extends MviViewModel {
    public final PagingRepository repository;
    /**
     * Always the empty string; it is passed as the ordering argument of every history query.
     */
    public final String ordering;

    public PagingViewModel(PagingRepository repository) {
        super();
        this.repository = repository;
        this.ordering = "";
    }

    /**
     * Null until the matching paging intent has been handled; each handling replaces the
     * reference, so collectors of an older flow keep the old stream.
     */
    public Flow comicHistoryFlow;
    public Flow novelHistoryFlow;

    /**
     * LoadHistory builds both history flows anew and is put out Loading, then Success (which the
     * history screen takes as the sign to collect them), then Result.
     */
    @Override
    public void dispatch(MviIntent intent) {
        if (intent instanceof LoadHistory loadHistory) {
            handleIntent(new ComicHistoryPagingIntent(), () -> { });
            handleIntent(new NovelHistoryPagingIntent(), () -> { });
            launchFlow(loadHistory, FlowKt.flowOf(Unit.INSTANCE), value -> loadHistory);
            return;
        }
        handleIntent(intent, () -> { });
    }

    public final void handleIntent(MviIntent intent, Runnable onFinish) {
        // Intents that are not PagingIntent throw ClassCastException here; other PagingIntent
        // types build nothing, but onFinish still runs.
        var pagingIntent = ((PagingIntent) intent);
        if (pagingIntent instanceof ComicHistoryPagingIntent comicIntent) {
            // Page size 30 and prefetch distance 30, so the next page is requested once the reader
            // comes within 30 items of the loaded end.
            PagingConfig pagingConfig = new PagingConfig(30, 30);
            // The factory makes a fresh paging source each time the pager needs one, for example
            // after invalidation, and each source passes offset and limit straight through to the
            // repository.
            Function0<PagingSource> pagingSourceFactory = () -> new ComicHistoryPagingSource((offset, limit, continuation) -> repository.getComicHistory(offset, limit, ordering, continuation));
            Pager pager = new Pager(pagingConfig, null, pagingSourceFactory);
            comicHistoryFlow = CachedPagingDataKt.cachedIn(FlowKt.flowOn(pager.getFlow(), Dispatchers.getIO()), ViewModelKt.getViewModelScope(this));
        } else if (pagingIntent instanceof NovelHistoryPagingIntent novelIntent) {
            PagingConfig pagingConfig = new PagingConfig(30, 30);
            Function0<PagingSource> pagingSourceFactory = () -> new NovelHistoryPagingSource((offset, limit, continuation) -> repository.getNovelHistory(offset, limit, ordering, continuation));
            Pager pager = new Pager(pagingConfig, null, pagingSourceFactory);
            novelHistoryFlow = CachedPagingDataKt.cachedIn(FlowKt.flowOn(pager.getFlow(), Dispatchers.getIO()), ViewModelKt.getViewModelScope(this));
        }
        onFinish.run();
    }
}
