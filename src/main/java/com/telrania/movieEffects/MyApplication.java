package com.telrania.movieEffects;

import android.app.Application;

import com.parse.Parse;

/**
 * instance is set in onCreate; getInstance returns null before that.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();
    private com.a.a.o requestQueue;
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Created lazily on first use, from the application context rather than an activity.
     */
    private com.a.a.o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = com.a.a.a.n.a(getApplicationContext());
        }
        return requestQueue;
    }

    public final <T> void addToRequestQueue(com.a.a.n<T> req) {
        req.j = TAG;
        getRequestQueue().a(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK setup below, so getInstance already works during it.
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
