// Plain stand-in for the Facebook SDK's share content validation (obfuscated name): every content
// passes, since nothing is ever sent.
package com.facebook.share.a;

import com.facebook.share.b.f;
import com.facebook.share.b.h;
import com.facebook.share.b.i;
import com.facebook.share.b.p;
import com.facebook.share.b.t;
import com.facebook.share.b.w;

public final class c {

    // The validator for the share API, made on first use.
    public static b a;

    // Validates an open graph action's values.
    public static void a(p action, b validator, boolean requireNamespace) {
    }

    // Validates a messenger action button.
    public static void a(i button) {
    }

    public static class b {

        // Whether open graph content is being validated.
        public boolean a;

        public void a(f content) {
        }

        public void a(t photo) {
        }

        public void a(w content) {
        }

        public void a(h content) {
        }
    }

    // The share API's validator.
    public static final class a_2 extends b {

        public a_2(byte unused) {
        }
    }
}
