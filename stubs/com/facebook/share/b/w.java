// Plain stand-in for the Facebook SDK's video share content (obfuscated name).
package com.facebook.share.b;

public final class w extends d {
}
