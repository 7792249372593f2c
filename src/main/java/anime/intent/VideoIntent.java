package anime.intent;

import T5.d_2;

import com.mivatia.module_anime.model.resp.video.AnimeVideoResp;

public final class VideoIntent extends AnimeIntent {
    public final String pathword;
    public final String chapterUUID;
    public final AnimeVideoResp video;

    /**
     * hashCode dereferences pathword, so it must be non-null even though nothing checks it here.
     * video may be null.
     */
    public VideoIntent(String pathword, String chapterUUID, AnimeVideoResp video) {
        d_2.T(chapterUUID, "chapterUUID");
        this.pathword = pathword;
        this.chapterUUID = chapterUUID;
        this.video = video;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VideoIntent)) return false;
        VideoIntent that = (VideoIntent) obj;
        if (!d_2.s(this.pathword, that.pathword)) return false;
        if (!d_2.s(this.chapterUUID, that.chapterUUID)) return false;
        return d_2.s(this.video, that.video);
    }

    @Override
    public final int hashCode() {
        int i = this.pathword.hashCode() * 31;
        // Fields are folded into the hash in the same order as equals: pathword, chapterUUID, then
        // video, with null counting as 0.
        int i2 = kotlinx.coroutines.future.a.j(this.chapterUUID, i, 31);
        AnimeVideoResp video = this.video;
        return i2 + (video == null ? 0 : video.hashCode());
    }

    @Override
    public final String toString() {
        return "AnimeVideoIntent(pathword=" + this.pathword + ", chapterUUID=" + this.chapterUUID + ", video=" + this.video + ')';
    }
}
