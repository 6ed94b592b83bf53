/*
 * Sends all log text to standard error; writeLine and write(Object) end the line, while
 * write(String) prints without a newline.
 */
package com.raltavel.util;

final class ConsoleLogSink implements LogSink{

	@Override
	public void writeLine(Object msg) {
		System.err.println(msg);
	}
	@Override
	public void writeLine(String msg) {
		System.err.println(msg);
		
	}
	@Override
	public void write( Object msg ) {
		System.err.println(msg);
	}
	@Override
	public void write( String msg ) {
		System.err.print(msg);
	}

}
