/*
 * Final value holder pairing a pathword with an optional chapter response. equals, hashCode and
 * toString are built from both fields, so two intents match only when both fields match.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.chapter.AnimeChapterResp;

public final class ChapterListIntent extends AnimeIntent {
    public final String pathword;
    public final AnimeChapterResp chapters;

    /**
     * pathword must be non-null or the check throws at once; chapters may be null.
     */
    public ChapterListIntent(String pathword, AnimeChapterResp chapters) {
        Intrinsics.checkNotNullParameter(pathword, "pathword");
        this.pathword = pathword;
        this.chapters = chapters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChapterListIntent)) return false;
        ChapterListIntent that = (ChapterListIntent) obj;
        if (!Intrinsics.areEqual(this.pathword, that.pathword)) return false;
        if (!Intrinsics.areEqual(this.chapters, that.chapters)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For pathword "a" (hash 97) and null chapters the result is 97 * 31 + 0 = 3007.
        int i = this.pathword.hashCode() * 31;
        AnimeChapterResp animeChapterResp = this.chapters;
        return i + (animeChapterResp == null ? 0 : animeChapterResp.hashCode());
    }

    @Override
    public final String toString() {
        return "ChapterListIntent(pathword=" + this.pathword + ", chapters=" + this.chapters + ')';
    }
}
