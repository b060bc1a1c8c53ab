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

        private Configuration(Builder builder) {
            applicationId = builder.applicationId;
            server = builder.server;
        }

        public static final class Builder {

            private String applicationId;
            private String server;

            /**
             * Ignores the context; the SDK's builder also reads the application id and client key
             * from the manifest's meta-data.
             */
            public Builder(Context context) {
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            // The client key: this stand-in sends none.
            public Builder clientKey(String clientKey) {
                return this;
            }

            /** The server URL; a slash is added when it does not end with one. */
            public Builder server(String server) {
                if (server != null && !server.endsWith("/")) {
                    server = server + "/";
                }
                this.server = server;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
