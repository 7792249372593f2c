/*
 * Final value holder around one optional site response, compared and hashed by that response
 * alone.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.site.SiteResp;

public final class SiteIntent extends AnimeIntent {
    public final SiteResp siteResp;


    public SiteIntent(SiteResp siteResp) {
        this.siteResp = siteResp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SiteIntent)) return false;
        SiteIntent that = (SiteIntent) obj;
        if (!Intrinsics.areEqual(this.siteResp, that.siteResp)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        SiteResp siteResp = this.siteResp;
        // A null siteResp hashes to 0.
        return siteResp == null ? 0 : siteResp.hashCode();
    }

    @Override
    public final String toString() {
        // The label is AnimeSiteIntent, not the class name, so printed output shows that label.
        return "AnimeSiteIntent(siteResp=" + this.siteResp + ')';
    }
}
