/*
 * A byte input stream whose backing array can be swapped with setBuffer, so one instance can be
 * reused for new data.
 */
package com.raltavel.util;

import java.io.ByteArrayInputStream;

public class ResettableByteStream extends ByteArrayInputStream {

    public ResettableByteStream() {
        super(new byte[0]);
    }

    public ResettableByteStream(byte[] buf) {
        super(buf);
    }

    public ResettableByteStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }

     public void setBuffer(byte[] buffer) {
        reset();
        buf = buffer;
        pos = 0;
        count = buffer.length;
        mark = 0;
    }

     public void setBuffer(byte[] buffer, int offset, int length) {
        reset();
        buf = buffer;
        pos = offset;
        // The end is clamped to the array length. For example, length 10, offset 4 and length 20
        // give count 10, so bytes 4 to 9 are read.
        count = Math.min(offset + length, buffer.length);
        mark = offset;
    }

}
