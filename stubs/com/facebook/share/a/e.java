// Plain stand-in for the Facebook SDK's video uploader (obfuscated name): nothing is uploaded.
package com.facebook.share.a;

import com.facebook.share.b.w;

import java.io.FileNotFoundException;

public final class e {

    public static void a(w content, String graphNode) throws FileNotFoundException {
    }
}
