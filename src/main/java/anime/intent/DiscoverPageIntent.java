package anime.intent;

import T5.d_2;

import com.mivatia.module_anime.model.resp.discover.DiscoverPageResp;

public final class DiscoverPageIntent extends AnimeIntent {
    public final DiscoverPageResp pages;

    /**
     * pages may be null. Two intents with null pages are equal and each hashes to 0.
     */
    public DiscoverPageIntent(DiscoverPageResp discoverPageResp) {
        this.pages = discoverPageResp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DiscoverPageIntent)) return false;
        DiscoverPageIntent that = (DiscoverPageIntent) obj;
        if (!d_2.s(this.pages, that.pages)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        DiscoverPageResp discoverPageResp = this.pages;
        return discoverPageResp == null ? 0 : discoverPageResp.hashCode();
    }

    @Override
    public final String toString() {
        return "DiscoverPageIntent(pages=" + this.pages + ')';
    }
}
