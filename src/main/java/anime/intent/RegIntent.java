/*
 * Final value holder for a registration flow: the request that was sent, plus an optional failure
 * response and an optional registered-user response. copy derives a new intent that always keeps
 * the request and takes each response from the source or from the arguments, depending on the
 * mask. equals and hashCode cover all three fields.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.req.RegReq;
import com.mivatia.module_anime.model.resp.UserFailureResp;
import com.mivatia.module_anime.model.resp.reg.UserRegResp;

public final class RegIntent extends AnimeIntent {
    public final RegReq reg;
    public final UserFailureResp failureResp;
    public final UserRegResp user;

    /**
     * Stores all three values as given, with no null check; copy, by contrast, checks reg.
     */
    public RegIntent(RegReq reg, UserFailureResp failureResp, UserRegResp user) {
        this.reg = reg;
        this.failureResp = failureResp;
        this.user = user;
    }

    // Bits 2 and 4 of mask keep the current failureResp and user instead of the given ones.
    public static RegIntent copy(RegIntent regIntent, UserFailureResp failureResp, UserRegResp user, int mask) {
        RegReq reg;
        // reg always comes from the source. For example, mask = 6 returns an equal copy, and
        // mask = 2 replaces only user.
        reg = regIntent.reg;
        if ((mask & 2) != 0) {
            failureResp = regIntent.failureResp;
        }

        if ((mask & 4) != 0) {
            user = regIntent.user;
        }

        regIntent.getClass();
        // Throws if the source's reg is null, so copy never yields an intent without a request.
        Intrinsics.checkNotNullParameter(reg, "reg");
        return new RegIntent(reg, failureResp, user);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegIntent)) {
            return false;
        }
        RegIntent that = (RegIntent) obj;
        if (!Intrinsics.areEqual(this.reg, that.reg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failureResp, that.failureResp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, that.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null failureResp or user adds 0; with both null the result is reg.hashCode() * 31 *
        // 31, that is, times 961.
        int i = this.reg.hashCode();
        UserFailureResp failureResp = this.failureResp;
        i = (i * 31 + (failureResp == null ? 0 : failureResp.hashCode())) * 31;
        UserRegResp user = this.user;
        return i + (user != null ? user.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RegIntent(reg=" + this.reg + ", failureResp=" + this.failureResp + ", user=" + this.user + ')';
    }
}
