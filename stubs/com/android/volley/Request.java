// Stands in for Volley's Request<T>: one GET of a URL whose body becomes a T.
package com.android.volley;

public abstract class Request<T> {

    private Object tag;
    final String url;
    private final Response.ErrorListener errorListener;

    protected Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Runs on the worker thread: turns the response body into the result. */
    protected abstract T parse(String body) throws Exception;

    /** Runs on the main thread with the parsed result. */
    protected abstract void deliverResponse(T response);

    void deliverError(Exception error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
