// Stand-in for jcodec's NIO helpers (org.jcodec.common.io.NIOUtils): opens a file channel for
// writing and closes things quietly.
package org.a.c.b;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class d {
    public static c a(String path) throws FileNotFoundException {
        return new c(new FileOutputStream(path).getChannel());
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // closed quietly
        }
    }
}
