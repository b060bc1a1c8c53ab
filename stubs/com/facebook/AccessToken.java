// Plain stand-in for the Facebook SDK's AccessToken: no user is ever logged in.
package com.facebook;

import java.util.Set;

public final class AccessToken {

    private Set<String> permissions;

    // The current token: none.
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    // Whether the current token is active.
    public static boolean isCurrentAccessTokenActive() {
        return false;
    }

    // Granted permissions.
    public Set<String> getPermissions() {
        return permissions;
    }
}
