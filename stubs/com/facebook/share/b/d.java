// Plain stand-in for the Facebook SDK's share content (obfuscated name): the base of every content type.
package com.facebook.share.b;

public abstract class d {
}
