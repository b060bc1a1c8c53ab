// Plain stand-in for a collection of the Facebook SDK's share API (obfuscated name): the parameters
// whose values are staged.
package com.facebook.share;

import android.os.Bundle;

public final class a_2$11 {

    public a_2$11(a_2 shareApi, Bundle parameters) {
    }
}
