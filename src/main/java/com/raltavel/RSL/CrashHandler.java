/*
 * Installs a process-wide default uncaught-exception handler. When a thread dies, it logs the
 * exception, sends a bug report built from the buffered log text, and then passes the exception to
 * the handler that was the default before installation. The earlier handler is kept in a static
 * field. It is invoked from a finally block, so it runs even if the report fails.
 */
package com.raltavel.RSL;

import android.os.Build;
import android.util.Log;

import com.raltavel.util.Log2;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Application-level crash handler which sends a bug report and then passes the exception on to the previous handler */
public class CrashHandler extends DaemonThread implements Thread.UncaughtExceptionHandler {
	private static Thread.UncaughtExceptionHandler previousHandler;
	public static final String TAG = "RSLWARNING";
	/**
	 * Caps the report size when the Log2 buffer is enabled: with 8000 buffered characters, only
	 * the last 5120 are sent.
	 */
	public static final int MAX_LOG_CHARS = 5*1024;
	public final static StringBuffer logBuffer = new StringBuffer();
	/**
	 * Unlike the String overload, this one appends no newline after the text.
	 */
	public static void logWarning(final Object obj) {
		final String str = obj.toString();
		Log.d(TAG, str);
		logBuffer.append(str);
		if (Log2.bufferEnabled)
			Log2.log(TAG + " " + str);	
	}	
	public static void logWarning(final String str) {
		Log.d(TAG, str);
		logBuffer.append(str + "\n");
		if (Log2.bufferEnabled)
			Log2.log(TAG + " " + str);
	}
	public static boolean installHandler() {
		// Once a previous handler is stored, later calls return false instead of wrapping this
		// handler around itself.
		if (previousHandler != null)
			return false;
		Log2.log("Register exception handler");
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		return true;
	}
	
	public void uncaughtException(final Thread thread, final Throwable exception) {	
		Log2.log("Unhandled exception on " + thread);
		Log2.logException(exception);
		try {
			// Send the log buffer with the report
			final StringBuilder text = Log2.logBuffer.getBuffer();
			String report;
			// With buffering on, the stack trace is expected to be in the buffer already via
			// logException above; otherwise it is printed and appended explicitly.
			if (Log2.bufferEnabled) {			
				if (text.length() > MAX_LOG_CHARS)
					report = text.substring(text.length() - MAX_LOG_CHARS, text.length());
				else
					report = Log2.logBuffer.toString();				
			} else {
				final StringWriter sw = new StringWriter();
				exception.printStackTrace(new PrintWriter(sw));				
				report = text.toString() + "\n" + sw.toString();
			}
			BugReport.send(RSLMainApp.APP_PACKAGE + " v" + RSLMainApp.APP_VERSION_CODE + ", OS v" + Build.VERSION.RELEASE +
						" Force Close for: " + 
						AppUtils.reportTag, report, false, null);
		} catch (Exception ex) {
			Log2.logException(ex);
		} finally {
			// Runs after both a sent and a failed report, so the previous handler always receives
			// the original exception.
			previousHandler.uncaughtException(thread, exception);
		}
	}	
}
