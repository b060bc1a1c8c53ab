// Stands in for Volley's JsonObjectRequest (com.a.a.a.k): a GET whose body is parsed as a JSONObject.
package com.a.a.a;

import com.a.a.p;

import org.json.JSONObject;

public class k extends com.a.a.n<JSONObject> {

    private final p.b<JSONObject> listener;

    public k(String url, p.b<JSONObject> listener, p.a_2 errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected JSONObject parse(String body) throws Exception {
        return new JSONObject(body);
    }

    @Override
    protected void deliver(JSONObject response) {
        listener.a(response);
    }
}
