/*
 * Buffers InputStream bytes in a growable array, keeping the unread bytes at data[offset,
 * offset+length). fill appends at the tail, and discard and drainTo consume from the front,
 * resetting offset to 0 once the buffer is empty.
 */
package com.raltavel.util;

import java.io.IOException;
import java.io.InputStream;

public class ByteBuffer2
{
  private static final int BUFFER_SIZE = 1024;
  private byte[] data  = new byte[BUFFER_SIZE];
  private int offset  = 0;
  private int length  = 0;
  public final Object lock = new Object();

  public int available() {return length;}

  public void discard(int i) {

  	offset += i;
  	length -= i;
  	if (length == 0) {
  		offset = 0;
  	}
  }

  public void copyOut(int offset, byte[] dest, int destOffs, int length) {
  	System.arraycopy(data, this.offset + offset, dest, destOffs, length);
  }

  public void drainTo(ResettableByteStream dest, int length) {
  	dest.setBuffer(data, offset, length);
  	offset += length;
  	this.length -= length;

  	if (this.length == 0) {
  		offset = 0;
  	}
  }

  public void fill(InputStream is, int space)
  	throws IOException
  {
  	// This grows the array when total free room is under space, by at least BUFFER_SIZE: a full
  	// 1024-byte array with space 100 becomes 2048. Otherwise the data is only slid to the front.
  	if (space > (data.length - length))
  	{
  		int more = space - (data.length - length);
  		byte[] tempData = new byte[data.length + Math.max(BUFFER_SIZE, more)];
  		System.arraycopy(data, offset, tempData, 0, length);
  		data = tempData;
  		offset = 0;
  	}
  	else if ((offset + length + space) > data.length)
  	{
  		System.arraycopy(data, offset, data, 0, length);
  		offset = 0;
  	}

  	int read = 0;
  	try {
      // Reads into all the free room after the data, which may be more than space; -1 at end of
      // stream becomes an IOException.
      read = is.read(data, offset + length, data.length - (offset + length));
    } catch (IOException e) {
      throw e;
    }
  	if (read < 0) {
  		throw new IOException("Connection lost");
   	}

  	length += read;
  }

  public void clear()
  {
      offset = 0;
      length = 0;
  }
}
