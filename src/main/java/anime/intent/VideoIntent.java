/*
 * Final value holder naming one chapter by pathword and chapter UUID, with an optional video
 * response. equals and hashCode use all three fields, and toString labels the object
 * AnimeVideoIntent.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.video.AnimeVideoResp;

public final class VideoIntent extends AnimeIntent {
    public final String pathword;
    public final String chapterUUID;
    public final AnimeVideoResp video;

    public VideoIntent(String pathword, String chapterUUID, AnimeVideoResp video) {
        // Only chapterUUID is null-checked here; pathword and video are stored as given.
        Intrinsics.checkNotNullParameter(chapterUUID, "chapterUUID");
        this.pathword = pathword;
        this.chapterUUID = chapterUUID;
        this.video = video;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VideoIntent)) return false;
        VideoIntent that = (VideoIntent) obj;
        if (!Intrinsics.areEqual(this.pathword, that.pathword)) return false;
        if (!Intrinsics.areEqual(this.chapterUUID, that.chapterUUID)) return false;
        return Intrinsics.areEqual(this.video, that.video);
    }

    @Override
    public final int hashCode() {
        int i = this.pathword.hashCode() * 31;
        // Example: a pathword hash p, a chapterUUID hash u and a null video give (p * 31 + u) *
        // 31.
        int i2 = (i + this.chapterUUID.hashCode()) * 31;
        AnimeVideoResp video = this.video;
        return i2 + (video == null ? 0 : video.hashCode());
    }

    @Override
    public final String toString() {
        return "AnimeVideoIntent(pathword=" + this.pathword + ", chapterUUID=" + this.chapterUUID + ", video=" + this.video + ')';
    }
}
