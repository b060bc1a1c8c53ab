// Plain stand-in for a callback of the Facebook SDK's share API (obfuscated name), told of an open
// graph action's post.
package com.facebook.share;

import com.facebook.p;

public final class a_2$1 implements p.Callback {

    public a_2$1(a_2 shareApi) {
    }
}
