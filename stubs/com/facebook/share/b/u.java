// Plain stand-in for the Facebook SDK's photo share content (obfuscated name) and its builder.
package com.facebook.share.b;

import java.util.ArrayList;
import java.util.List;

public final class u extends d {

    public final List<t> a;

    public u(a_2 builder, byte unused) {
        this.a = new ArrayList<t>(builder.g);
    }

    public static final class a_2 {

        public final List<t> g = new ArrayList<t>();
    }
}
