// Plain stand-in for the Facebook SDK's link share content (obfuscated name).
package com.facebook.share.b;

import android.net.Uri;

public final class f extends d {

    public Uri b_3;   // content url
    public Uri i;     // image url
    public String h;  // title
    public String a;  // description
    public String f;  // ref
}
