// Plain stand-in for the Facebook SDK's graph request (obfuscated name): nothing is ever sent, as no
// user is logged in.
package com.facebook;

import android.os.Bundle;

public class p {

    // What is told of the request's outcome.
    public interface Callback {
    }

    public p(a_2 accessToken, String graphPath, Bundle parameters, t method, Callback callback) {
    }

    // Sends the request in the background.
    public void a() {
    }
}
