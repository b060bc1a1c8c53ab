// Stands in for the Parse SDK's ParseException: a failed request or a query with no result.
package com.parse;

public class ParseException extends Exception {

    /**
     * Carries no error code, unlike the SDK's exception.
     */
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
