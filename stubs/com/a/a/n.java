// Stands in for Volley's Request<T> (com.a.a.n): one GET of a URL whose body becomes a T.
package com.a.a;

public abstract class n<T> {

    /** The request's tag. */
    public Object j;
    final String url;
    private final p.a_2 errorListener;

    protected n(String url, p.a_2 errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Runs on the worker thread: turns the response body into the result. */
    protected abstract T parse(String body) throws Exception;

    /** Runs on the main thread with the parsed result. */
    protected abstract void deliver(T response);

    void deliverError(Exception error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
