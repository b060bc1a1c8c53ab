// Stands in for the Parse SDK's entry point (com.parse.Parse): keeps the application id and server
// URL that ParseQuery sends its requests with.
package com.parse;

import android.content.Context;

public final class Parse {

    static String applicationId;
    static String server;

    private Parse() {
    }

    public static void initialize(Configuration configuration) {
        applicationId = configuration.applicationId;
        server = configuration.server;
    }

    public static final class Configuration {

        final String applicationId;
        final String server;

        public Configuration(Builder builder, byte unused) {
            applicationId = builder.a;
            server = builder.c;
        }

        public static final class Builder {

            /** Application id. */
            public String a;
            /** Client key. */
            public String b;
            /** Server URL, ending with a slash. */
            public String c;

            public Builder(Context context) {
            }
        }
    }
}
