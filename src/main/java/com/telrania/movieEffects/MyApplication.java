/*
 * Application subclass that keeps a process-wide reference to itself and lazily builds one Volley
 * queue shared by every caller of addToRequestQueue. At startup it configures Parse with an
 * application id, client key and server, then initializes the Facebook SDK and app-event logging.
 */
package com.telrania.movieEffects;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.parse.Parse;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();
    private RequestQueue requestQueue;
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Created on first use from the application context, so the queue is not tied to any activity;
     * later calls reuse it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public final <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object to code that runs after startup.
        instance = this;

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this);
        builder.applicationId("YOUR_PARSE_APP_ID");
        builder.clientKey("");
        // Server URL must end with a slash
        builder.server("http://backend.example:1337/parse");
        Parse.initialize(builder.build());
        com.facebook.FacebookSdk.sdkInitialize(
                getApplicationContext()
        );
        com.facebook.appevents.AppEventsLogger.activateApp(this);

    }

}
