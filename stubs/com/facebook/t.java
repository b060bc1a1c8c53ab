// Plain stand-in for the Facebook SDK's HTTP method (obfuscated name).
package com.facebook;

public enum t {
    POST
}
