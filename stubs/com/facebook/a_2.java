// Plain stand-in for the Facebook SDK's access token (obfuscated name): no user is ever logged in.
package com.facebook;

import java.util.Set;

public final class a_2 {

    // Granted permissions.
    public Set<String> b;

    // The current token: none.
    public static a_2 a() {
        return null;
    }

    // Whether the current token is active.
    public static boolean b() {
        return false;
    }
}
