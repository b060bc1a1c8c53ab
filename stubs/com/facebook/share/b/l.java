// Plain stand-in for the Facebook SDK's messenger media template content (obfuscated name).
package com.facebook.share.b;

import android.net.Uri;

public final class l extends d {

    public String e;  // page id
    public Uri h;     // media url
    public String a;  // attachment id
    public i i;       // button
}
