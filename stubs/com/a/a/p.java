// Stands in for Volley's Response (com.a.a.p): its listener (b) and error listener (a_2) types.
package com.a.a;

public final class p {

    private p() {
    }

    /** Receives the parsed response on the main thread. */
    public interface b<T> {
        void a(T response);
    }

    /** Receives an HTTP or parse failure on the main thread; ignoring it is the default. */
    public interface a_2 {
        default void a(Exception error) {
        }
    }
}
