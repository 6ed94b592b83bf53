package com.raltavel.util;

/** A log buffer is used to store the most recent text
 *  of a flow of log items, up to a maximum length.
 *
 */
public class LogBuffer{

  int maxLength;
  StringBuilder buffer;

  /** Constructs a log buffer
   *
   * @param maxLength The maximum size of the buffer.
   */
  public LogBuffer(int maxLength){
   this.maxLength=maxLength;
   buffer=new StringBuilder(1024);
  }

  public StringBuilder getBuffer(){
    return buffer;
  }
  /**
   * Append a string
   * @param string The string
   */
  public void append(String string){
    if (buffer.length()+string.length()>=maxLength){
      buffer.delete(0,maxLength/2);
      buffer.append("--Log Was Chopped--\n\n");
      buffer.append(string);
    }
    else
      buffer.append(string);
  }

  public String toString(){
    return buffer.toString();
  }
}
