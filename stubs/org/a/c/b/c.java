// Stand-in for jcodec's file channel wrapper (org.jcodec.common.io.FileChannelWrapper): a writable,
// seekable channel that jcodec's encoders and muxers take as they are.
package org.a.c.b;

import org.jcodec.common.io.FileChannelWrapper;

import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;

public class c extends FileChannelWrapper {
    c(FileChannel channel) throws FileNotFoundException {
        super(channel);
    }
}
