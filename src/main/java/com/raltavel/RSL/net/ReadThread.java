/*
 * Loops on listener.onRead over a DataInputStream until stopReading is called, and the listener
 * decides how much each call reads. setInput must be called before the thread starts. An
 * IOException while still running is logged and sent to Connection.disconnected. One that arrives
 * after stopping, such as a read failing because close shut the socket, is ignored.
 */
package com.raltavel.RSL.net;

import com.raltavel.RSL.DaemonThread;
import com.raltavel.util.Log2;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadThread extends DaemonThread
{
	protected InputStream input;
	protected DataInputStream dataInput;
	/**
	 * volatile so a stop set from another thread is seen by the read loop.
	 */
	protected volatile boolean stopped = false;
	Connection connection;
	public Listener listener;

	public interface Listener
	{
		public void onConnected() throws IOException;
		public void onRead(DataInputStream input) throws IOException;
		public void onConnectFailed();
		public void onDisconnected();
	}

	public ReadThread(Connection socket, Listener listener)
	{
		this.connection = socket;
		this.listener = listener;
	}

	public void stopReading()
	{
		stopped = true;
	}

	public void setInput(InputStream input)
	{
		this.input = input;
		dataInput = new DataInputStream(input);
	}
	
	@Override
	public void run()
	{
		try
		{
			while (!stopped)
			{
				listener.onRead(dataInput);
			}
		}
		catch (IOException ex)
		{
			// After stopReading, the exception comes from shutting down, so neither logging nor a
			// disconnect notice is wanted.
			if (!stopped)
			{
				Log2.logException(ex);
				connection.disconnected();
			}
			return;
		}
		finally
		{
			Log2.log("Stopping the read thread");
		}
	}
}
