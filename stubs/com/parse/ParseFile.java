// Stands in for the Parse SDK's ParseFile: a file field of a row, with its URL.
package com.parse;

public class ParseFile {

    private final String url;

    ParseFile(String url) {
        this.url = url;
    }

    /** The file's URL. */
    public String getUrl() {
        return url;
    }
}
