// Plain stand-in for the Facebook SDK's exception (obfuscated name).
package com.facebook;

public class i extends RuntimeException {

    public i(String message) {
        super(message);
    }
}
