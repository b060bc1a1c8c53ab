// Stands in for the Parse SDK's GetCallback: told of the first row a query found, or of its error.
package com.parse;

public interface GetCallback<T extends ParseObject> {

    void done(T object, ParseException e);
}
