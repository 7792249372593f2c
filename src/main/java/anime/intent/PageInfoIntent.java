/*
 * Final value holder pairing a pathword with an optional page-info response; equals, hashCode and
 * toString use both fields.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.info.AnimeInfoResp;

public final class PageInfoIntent extends AnimeIntent {
    public final String pathword;
    public final AnimeInfoResp info;

    /**
     * Rejects a null pathword by throwing; info may be null.
     */
    public PageInfoIntent(String pathword, AnimeInfoResp info) {
        Intrinsics.checkNotNullParameter(pathword, "pathword");
        this.pathword = pathword;
        this.info = info;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PageInfoIntent)) return false;
        PageInfoIntent that = (PageInfoIntent) obj;
        // pathword is compared first, and a different info still makes the two intents unequal.
        if (!Intrinsics.areEqual(this.pathword, that.pathword)) return false;
        if (!Intrinsics.areEqual(this.info, that.info)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Same scheme as the other intents: the pathword hash times 31, plus the info hash, or
        // plus 0 when info is null.
        int i = this.pathword.hashCode() * 31;
        AnimeInfoResp animeInfoResp = this.info;
        return i + (animeInfoResp == null ? 0 : animeInfoResp.hashCode());
    }

    @Override
    public final String toString() {
        return "PageInfoIntent(pathword=" + this.pathword + ", info=" + this.info + ')';
    }
}
