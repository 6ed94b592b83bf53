/*
 * Saves crash details and shows them on the next launch. register() looks for .stacktrace files
 * left by an earlier crash and hands any it finds to a ShowBugThread, then installs an instance as
 * the default uncaught-exception handler. On a crash, uncaughtException() writes the debug log and
 * the trace to a file named from the package and version, then passes the exception to the
 * previous handler. On the next launch, showReportBugActivity() reads those files, flags version
 * mismatches, opens RSLReportBugActivity with the text and deletes the files.
 */
package com.raltavel.RSL;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception handler class to handle uncaught exceptions.  When an exception
 * is uncaught, it writes a file with the stacktrace.  When the
 * app is subsequently started, that file is read and an RSLReportBugActivity
 * is displayed showing information about the bug so it can be reported.
 */
public class RSLExceptionHandler extends Thread implements Thread.UncaughtExceptionHandler  {
	/**
	 * A non-null value also marks that register() has already run.
	 */
	private static Thread.UncaughtExceptionHandler defaultExceptionHandler;

	private static class ShowBugThread extends Thread {
		String[] files;
		ShowBugThread(String[] f) {
			files = f;
		}
		public void run() {
			showReportBugActivity(files);
		}
	}
	/**
	 * Returns true when crash files from earlier were found; a repeat call returns false and does
	 * nothing.
	 */
	public static boolean register() {
		boolean gotBugs = false;
		if (defaultExceptionHandler != null) {
			return false;
		}
		RSLDebug.println("Register exception handler");
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();      
		String[] stacktraces = searchForStackTraces();
		RSLDebug.println("Found " + (stacktraces == null ? 0 : stacktraces.length) + " files");
		if (stacktraces != null && stacktraces.length > 0) {
			gotBugs = true;
			(new ShowBugThread(stacktraces)).start();
		}

		// Now register the exception handler so exceptions are read in the next time starting the application.
		Thread.setDefaultUncaughtExceptionHandler(new RSLExceptionHandler());
		return gotBugs;
	}
	/**
	 * Returns bare file names, which callers prefix with the directory; File.list gives null if
	 * the directory cannot be listed.
	 */
	private static String[] searchForStackTraces() {
		File dir = new File(RSLMainApp.APP_FILE_PATH + "/");
		// Make directory if it doesn't exist
		dir.mkdir();

		String[] result = dir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".stacktrace");
			}
		});
		return result;
	}
	// Called from ShowBugThread
	private static void showReportBugActivity(String[] stackTraces) {
		String PACKAGE = RSLMainApp.APP_PACKAGE, VERSION = RSLMainApp.APP_VERSION; 
		// The version is read from the slice just after the "v", as long as the current version;
		// with package "a.b" and version "1.0", vLen is 4, vLen2 is 7, and "a.bv1.0.stacktrace"
		// gives "1.0".
		String vString = PACKAGE + "v";
		int vLen = vString.length();
		int vLen2 = vLen + VERSION.length();
		StringBuilder fileInfo = new StringBuilder();
		for (String name : stackTraces) {
			if (name.length() > vLen2) {
				String version = name.substring(vLen, vLen2);
				if (!version.equals(VERSION)) {
					fileInfo.append("Mismatched version.  The exception came from ");
					fileInfo.append(version);
					fileInfo.append("\n");
				}
				try {
					String fullName = RSLMainApp.APP_FILE_PATH + "/" + name;
					BufferedReader br = new BufferedReader(new FileReader(fullName));
					String s;
					while ((s = br.readLine()) != null) {
						fileInfo.append(s);
						fileInfo.append(System.getProperty("line.separator"));
					}
					fileInfo.append("====================End of file==========================\n");
					br.close();

				} catch (Exception e) {
					RSLDebug.printStackTrace(e);
				}
			} else {
				fileInfo.append("Could not parse version info from ");
				fileInfo.append(name);
			}
		}
		RSLDebug.println(fileInfo.toString());
		// Show the bug report activity
		Intent intent = new Intent(RSLMainApp.app, RSLReportBugActivity.class);
		intent.putExtra(PACKAGE + ".ExceptionInfo", fileInfo.toString());
		// The files are deleted right after the launch request, whatever the activity does.
		RSLMainApp.app.startActivityForResult(intent, 1);
		try {
			// Delete the files;
			for (String name : stackTraces) {
				(new File(RSLMainApp.APP_FILE_PATH + "/" + name)).delete();
			}
		} catch (Exception e) {
		  RSLDebug.printStackTrace(e);
		  e.printStackTrace();
		}
	}
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		RSLDebug.println("Unhandled exception on " + t);
		RSLDebug.printStackTrace(e);
		try {
			String info;
			// In this case printStackTrace above has already appended the trace to log, so it is
			// not added twice.
			if (RSLDebug.debugging && RSLDebug.logging) {
				info = RSLDebug.log.toString();
			} else {
				StringWriter stackTrace = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stackTrace);
				e.printStackTrace(printWriter);
				info = RSLDebug.log.toString() + "\n" + stackTrace.toString();
			}
			String fileName = RSLMainApp.APP_FILE_PATH + "/" + RSLMainApp.APP_PACKAGE + "v" + RSLMainApp.APP_VERSION + ".stacktrace"; 
			RSLDebug.println("Writing file " + fileName);
			// FileWriter truncates, so a later crash in the same version replaces the earlier
			// file.
			BufferedWriter bos = new BufferedWriter(new FileWriter(fileName));
			bos.write(info);
			bos.flush();
			bos.close();
		} catch (Exception fnfe) {
			RSLDebug.printStackTrace(fnfe);
		} finally {
			// Hands off in every case, so the platform's normal crash handling still runs even
			// when writing fails.
			defaultExceptionHandler.uncaughtException(t, e);
		}
	}
}
