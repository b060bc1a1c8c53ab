// Stands in for Volley's Response: its Listener and ErrorListener types.
package com.android.volley;

public final class Response {

    private Response() {
    }

    /** Receives the parsed response on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives an HTTP or parse failure on the main thread; ignoring it is the default. */
    public interface ErrorListener {
        default void onErrorResponse(Exception error) {
        }
    }
}
