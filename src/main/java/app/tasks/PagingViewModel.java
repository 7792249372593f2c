package app.tasks;

import androidx.compose.foundation.Y_2;
import androidx.paging.E0_2;
import androidx.paging.h1;
import androidx.paging.i1_2;
import androidx.paging.v_2;

import app.intent.FirstPagingIntent;
import app.intent.PagingIntent;
import app.intent.SecondPagingIntent;
import app.network.api.PagingRepository;

import com.mivatia.base.ui.viewmodel.mvi.MviIntent;
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import T5.d_2;

public final class PagingViewModel extends MviViewModel {
    public final PagingRepository repository;
    public final String query;

    public PagingViewModel(PagingRepository repository) {
        super();
        this.repository = repository;
        this.query = "";
    }

    /**
     * Each matching intent replaces this field, so collectors that kept an earlier reference go on
     * reading the old flow.
     */
    public Flow firstPagingFlow;
    public Flow secondPagingFlow;

    /**
     * Paging intents of neither kind build nothing, but onFinish still runs; an intent that is not
     * a PagingIntent throws ClassCastException.
     */
    public final void handleIntent(MviIntent intent, Runnable onFinish) {
        var tabEnum = ((PagingIntent) intent);
        if (tabEnum instanceof FirstPagingIntent firstIntent) {
            i1_2 pagingConfig = new i1_2(30, 30);
            Y_2 pagers = new Y_2(this, 27, firstIntent);
            E0_2 pager = new E0_2(new h1(pagers, null), null, pagingConfig);
            firstPagingFlow = v_2.a(FlowKt.o(pager.f, Dispatchers.b), d_2.u1(this));
        } else if (tabEnum instanceof SecondPagingIntent secondIntent) {
            i1_2 pagingConfig = new i1_2(30, 30);
            Y_2 pagers = new Y_2(this, 28, secondIntent);
            E0_2 pager = new E0_2(new h1(pagers, null), null, pagingConfig);
            secondPagingFlow = v_2.a(FlowKt.o(pager.f, Dispatchers.b), d_2.u1(this));
        }
        onFinish.run();
    }
}
