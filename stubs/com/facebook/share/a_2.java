// Plain stand-in for the Facebook SDK's share API (obfuscated name): it keeps the content, and its
// share steps send nothing. No anonymous or inner classes here: a_2$1, a_2$5, a_2$7 and a_2$11 are
// top-level files.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.share.b.d;
import com.facebook.share.b.u;

public final class a_2 {

    public String a;          // message
    public String b = "me";   // graph node
    public final d c;         // content

    public a_2(d content) {
        this.c = content;
    }

    // The graph path of an edge of the graph node.
    public String a(String edge) {
        return this.b + "/" + edge;
    }

    // Adds the parameters every share carries.
    public static void a(Bundle parameters, d content) {
    }

    // Shares photo content.
    public void a(u content) {
    }

    // Stages the collection's values, then tells the listener.
    public void a(a_2$11 collection, a_2$5 listener) {
    }
}
