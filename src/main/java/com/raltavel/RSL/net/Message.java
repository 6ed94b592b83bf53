package com.raltavel.RSL.net;

import java.io.DataInputStream;
import java.io.IOException;

public interface Message
{
	/**
	 * Reads the implementor's data from the stream.
	 * 
	 * @param in the stream to read from
	 * @throws IOException if there was a communications failure
	 */
	public abstract boolean read(DataInputStream in) throws IOException;
}
