// Stand-in for Google Play services auth: a token "token-for:<account>" that the replacement userinfo server accepts.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // scope is ignored and nothing is thrown, unlike Play services, which fetches the token
        // over the network.
        return "token-for:" + accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
