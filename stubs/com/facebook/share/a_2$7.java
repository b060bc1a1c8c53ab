// Plain stand-in for a callback of the Facebook SDK's share API (obfuscated name), told of a feed
// post.
package com.facebook.share;

import com.facebook.p;

public final class a_2$7 implements p.Callback {

    public a_2$7(a_2 shareApi) {
    }
}
