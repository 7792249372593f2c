/*
 * Final value holder pairing a query string with an optional search response. equals and hashCode
 * use both fields, and toString labels the object AnimeSearchIntent instead of the class name.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.search.SearchResp;

public final class SearchIntent extends AnimeIntent {
    public final String queryString;
    public final SearchResp searchResp;

    /**
     * queryString must be non-null or the check throws; searchResp may be null.
     */
    public SearchIntent(String queryString, SearchResp searchResp) {
        Intrinsics.checkNotNullParameter(queryString, "queryString");
        this.queryString = queryString;
        this.searchResp = searchResp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SearchIntent)) return false;
        SearchIntent that = (SearchIntent) obj;
        if (!Intrinsics.areEqual(this.queryString, that.queryString)) return false;
        if (!Intrinsics.areEqual(this.searchResp, that.searchResp)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "AnimeSearchIntent(queryString=" + this.queryString + ", searchResp=" + this.searchResp + ')';
    }

    @Override
    public final int hashCode() {
        // The query hash times 31, plus the response hash, or plus 0 while searchResp is null.
        int i = this.queryString.hashCode() * 31;
        SearchResp searchResp = this.searchResp;
        return i + (searchResp == null ? 0 : searchResp.hashCode());
    }
}
