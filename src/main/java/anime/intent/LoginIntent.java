/*
 * Final value holder for a login attempt: the entered username and password, plus an optional
 * failure response and an optional logged-in user. The static copy builds a new instance that
 * always keeps the credentials and takes each response either from the source or from the
 * arguments, according to the mask bits. equals and hashCode cover all four fields.
 */
package anime.intent;

import kotlin.jvm.internal.Intrinsics;

import com.mivatia.module_anime.model.resp.UserFailureResp;
import com.mivatia.module_anime.model.resp.login.UserLoginResp;

public final class LoginIntent extends AnimeIntent {
    public final String username;
    public final String password;
    public final UserFailureResp failureResp;
    public final UserLoginResp user;


    /**
     * username and password must be non-null or the check throws; failureResp and user may each be
     * null.
     */
    public LoginIntent(String username, String password, UserFailureResp failureResp, UserLoginResp user) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
        this.failureResp = failureResp;
        this.user = user;
    }

    // Bits 4 and 8 of mask keep the current failureResp and user instead of the given ones.
    public static LoginIntent copy(LoginIntent intent, UserFailureResp failureResp, UserLoginResp user, int mask) {
        // Credentials are never taken from the arguments, so a copy cannot change them.
        String username = intent.username;
        String password = intent.password;
        // For example, mask = 12 returns an equal copy, while mask = 4 keeps failureResp but takes
        // the given user.
        if ((mask & 4) != 0) {
            failureResp = intent.failureResp;
        }

        if ((mask & 8) != 0) {
            user = intent.user;
        }

        intent.getClass();
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        // Returns a new object and leaves the source intent as it was, since its fields are final.
        return new LoginIntent(username, password, failureResp, user);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LoginIntent)) return false;
        LoginIntent that = (LoginIntent) obj;
        if (!Intrinsics.areEqual(this.username, that.username)) return false;
        if (!Intrinsics.areEqual(this.password, that.password)) return false;
        if (!Intrinsics.areEqual(this.failureResp, that.failureResp)) return false;
        if (!Intrinsics.areEqual(this.user, that.user)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Chained 31-multiplier hash over the four fields in declaration order, with a null
        // response adding 0.
        int i = this.username.hashCode() * 31;
        int j = (i + this.password.hashCode()) * 31;
        UserFailureResp failureResp = this.failureResp;
        int result = (j + (failureResp == null ? 0 : failureResp.hashCode())) * 31;
        UserLoginResp user = this.user;
        return result + (user != null ? user.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LoginIntent(username=" + this.username + ", password=" + this.password + ", failureResp=" + this.failureResp + ", user=" + this.user + ')';
    }
}
