// Plain stand-in for the Facebook SDK's messenger music template content (obfuscated name).
package com.facebook.share.b;

import android.net.Uri;

public final class m extends d {

    public String e;  // page id
    public Uri a;     // url
    public i h;       // button
}
