/*
 * Output target for Log2: log uses writeLine, logRaw uses write.
 */
package com.raltavel.util;

public interface LogSink{
  public void writeLine(Object msg);
  public void writeLine(String msg);
  public void write(Object msg);
  public void write(String msg);
}
