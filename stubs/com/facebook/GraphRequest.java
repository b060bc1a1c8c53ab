// Plain stand-in for the Facebook SDK's GraphRequest: nothing is ever sent, as no user is logged
// in.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {

    // What is told of the request's outcome.
    public interface Callback {
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod method,
            Callback callback) {
    }

    // Sends the request in the background.
    public void executeAsync() {
    }
}
