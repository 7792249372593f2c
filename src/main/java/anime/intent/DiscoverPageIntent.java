/*
 * Final value holder around one discover-page response, compared and hashed by that response
 * alone.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.discover.DiscoverPageResp;

public final class DiscoverPageIntent extends AnimeIntent {
    public final DiscoverPageResp pages;

    /**
     * No null check here, so pages may be null.
     */
    public DiscoverPageIntent(DiscoverPageResp discoverPageResp) {
        this.pages = discoverPageResp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DiscoverPageIntent)) return false;
        DiscoverPageIntent that = (DiscoverPageIntent) obj;
        if (!Intrinsics.areEqual(this.pages, that.pages)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        DiscoverPageResp discoverPageResp = this.pages;
        // A null response hashes to 0, and two intents with null pages are equal, because areEqual
        // treats two nulls as equal.
        return discoverPageResp == null ? 0 : discoverPageResp.hashCode();
    }

    @Override
    public final String toString() {
        return "DiscoverPageIntent(pages=" + this.pages + ')';
    }
}
