// Stands in for the Parse SDK's ParseFile: a file field of a row, with its URL in a_5.c.
package com.parse;

public class ParseFile {

    /** The file's state: its URL. */
    public final State a_5;

    ParseFile(String url) {
        a_5 = new State(url);
    }

    public static final class State {

        /** The file's URL. */
        public final String c;

        State(String url) {
            c = url;
        }
    }
}
