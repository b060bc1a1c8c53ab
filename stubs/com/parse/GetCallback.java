// Stands in for the Parse SDK's GetCallback. The app writes it in three forms: typed
// a(T, ParseException), raw a(Object, Throwable) and raw done(Object, Throwable). ParseQuery calls
// a(Object, Throwable), which passes on to done(..), which passes on to the typed a(..), so
// whichever form a subclass overrides is the one that runs.
package com.parse;

public abstract class GetCallback<T extends ParseObject> {

    public void a(T object, ParseException e) {
    }

    @SuppressWarnings("unchecked")
    public void done(Object object, Throwable e) {
        a((T) object, (ParseException) e);
    }

    public void a(Object object, Throwable e) {
        done(object, e);
    }
}
