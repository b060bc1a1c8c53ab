// Plain stand-in for a listener of the Facebook SDK's share API (obfuscated name), which posts an
// open graph action once its values are staged.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.share.b.p;

public final class a_2$5 {

    public a_2$5(a_2 shareApi, Bundle parameters, p action, a_2$1 callback) {
    }
}
