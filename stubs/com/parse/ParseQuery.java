// Stands in for the Parse SDK's ParseQuery: asks the configured server for the first row of a
// class matching the equality conditions, with only the selected keys, on a worker thread, and
// calls back on the main thread.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ParseQuery<T extends ParseObject> {

    /**
     * One daemon thread runs every query in turn, so a slow request holds up the ones queued after
     * it; the SDK runs its requests on a pool.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "parse-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final String className;
    private final JSONObject where = new JSONObject();
    private String keys;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public ParseQuery<T> selectKeys(Collection<String> keys) {
        this.keys = String.join(",", keys);
        return this;
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        try {
            where.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public void getFirstInBackground(final GetCallback<T> callback) {
        executor.execute(() -> {
            ParseObject object = null;
            ParseException error = null;
            try {
                object = getFirst();
            } catch (ParseException e) {
                error = e;
            } catch (Exception e) {
                error = new ParseException(e);
            }
            final ParseObject result = object;
            final ParseException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.done((T) result, failure));
        });
    }

    private ParseObject getFirst() throws Exception {
        // Needs selectKeys first: with no keys, encode gets null and the callback gets a
        // ParseException, where the SDK would return every field.
        String url = Parse.server + "classes/" + className
                + "?where=" + URLEncoder.encode(where.toString(), "UTF-8")
                + "&keys=" + URLEncoder.encode(keys, "UTF-8")
                + "&limit=1";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Sends only the application id header; the SDK also sends the client key and its own
            // client headers.
            connection.setRequestProperty("X-Parse-Application-Id", Parse.applicationId);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ParseException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            JSONArray results = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("results");
            if (results.length() == 0) {
                throw new ParseException("no results found for query");
            }
            return new ParseObject(results.getJSONObject(0));
        } finally {
            connection.disconnect();
        }
    }
}
