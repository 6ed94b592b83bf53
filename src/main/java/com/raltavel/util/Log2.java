/*
 * Static logger that routes each message to a replaceable LogSink and, optionally, to a LogBuffer.
 * configure sets the sink, the buffer and two flags that log, logRaw and logException check on
 * every call.
 */
package com.raltavel.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A logging utility.  */
public class Log2{
	
    /**
     * Until configure replaces it, output goes to standard error.
     */
    static LogSink sink=new ConsoleLogSink();
 
  /**
   * Calls toString on a null local to raise a NullPointerException, then logs its stack trace
   * through logException.
   */
  public static void logNullPointer(){
    try {
       String s=null;
       s.toString();
     } catch (NullPointerException npe) {
       Log2.logException( npe );
     }
  }
  public static LogBuffer logBuffer=null;
  public static boolean consoleEnabled=true;
  public static boolean bufferEnabled=false;
  public static void configure(LogSink newSink, LogBuffer buffer,
		  boolean outputConsole,boolean outputBuffer){
	  sink=newSink;
	  logBuffer=buffer;
	  consoleEnabled=outputConsole;
	  bufferEnabled=outputBuffer;
	  // Turning buffering off when there is no buffer keeps log and logRaw from appending to null.
	  if (buffer==null)
		  bufferEnabled=false;
  }
  
  public static void log(Object msg){
	  if (consoleEnabled) sink.writeLine(msg);
	  if (bufferEnabled) logBuffer.append(msg.toString()+"\n");
  }
  public static void log(String msg){
	  if (consoleEnabled) sink.writeLine(msg);
	  if (bufferEnabled) logBuffer.append(msg+"\n");
  }
  
  public static void logException(Throwable ex){
	  StringWriter sw = new StringWriter();
	  PrintWriter pw = new PrintWriter(sw);
	  ex.printStackTrace(pw);
	  log( sw.toString());
	  // A trace still reaches an existing buffer while buffering is off; when buffering is on, log
	  // has already appended it.
	  if (!bufferEnabled && logBuffer!=null)
		  logBuffer.append( sw.toString());
  }
  /**
   * No newline is added, so a line can be built from several calls.
   */
  public static void logRaw(String msg){
	  if (consoleEnabled) sink.write(msg);
	  if (bufferEnabled) logBuffer.append(msg);
  }
}
