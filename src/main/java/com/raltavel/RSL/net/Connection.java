/*
 * Wraps a TCP socket with two threads: a daemon writer thread (this class's run) that sends queued
 * byte arrays in enqueue order, and a ReadThread that passes the input stream to a listener.
 * connect resolves the host, builds the connection and opens the socket, and open must run before
 * start so that both threads have streams. close stops the reader and wakes the writer, whose
 * finally block then closes the socket and streams. An IOException on either thread goes through
 * disconnected, which tells the listener and then closes.
 */
package com.raltavel.RSL.net;

import com.raltavel.util.Log2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;

public class Connection implements Runnable
{
	private Socket socket;
	private OutputStream output;
	private InputStream input;
	private boolean closed = false;

	private final LinkedList<byte[]> outgoing = new LinkedList<byte[]>();
	private InetAddress address;
	private int port;
	boolean noDelay;
	int timeout;
	protected ReadThread reader;

	public Connection(final InetAddress address, int port, boolean noDelay, int timeout, ReadThread.Listener listener) throws IOException
	{
		this.address = address;
		this.port = port;

		this.noDelay = noDelay;
		this.timeout = timeout;
		this.reader = new ReadThread(this, listener);
	}

	/**
	 * Any failure, including a failed host lookup, is logged and reported through
	 * listener.onConnectFailed, and null is returned; on success the caller still has to call
	 * start.
	 */
	public static Connection connect(String ip, int port, boolean noDelay, int soTimeout, ReadThread.Listener listener)
	{
		Connection socket = null;
		try
		{
			Log2.log("Connecting to " + ip + ":" + port);
			InetAddress addr = InetAddress.getByName(ip);
			socket = new Connection(addr, port, noDelay, soTimeout, listener);
			socket.open();
		}
		catch (Exception e)
		{
			Log2.logException(e);
			listener.onConnectFailed();
			socket = null;
		}
		return socket;
	}

	public void open() throws IOException
	{
		// The blocking connect happens here; the timeout applies to reads only, and 0 means reads
		// block with no limit.
		socket = new Socket(address, port);
		socket.setTcpNoDelay(noDelay);
		socket.setSoTimeout(timeout);
		output = socket.getOutputStream();
		input = socket.getInputStream();
		// The reader gets its stream here, before start, so its first onRead call sees a non-null
		// DataInputStream.
		reader.setInput(input);
	}

	public void enqueue(byte[] message) throws IOException
	{
		synchronized (outgoing)
		{
			outgoing.add(message);
			// Wakes the writer if it is waiting on an empty queue.
			outgoing.notify();
		}
	}
	
	public void start()
	{
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
		reader.start();
	}

	/**
	 * Runs on whichever thread hit the IOException; the listener is told before the threads are
	 * stopped.
	 */
	protected void disconnected()
	{
		reader.listener.onDisconnected();
		close();
	}

	/**
	 * Closes the connection
	 */
	public void close()
	{
		reader.stopReading();
		// closed is set under the same lock the writer waits on, so the notify cannot be missed
		// between its check and its wait.
		synchronized (outgoing)
		{
			closed = true;
			outgoing.notify();
		}
	}

	@Override
	public void run()
	{
		try
		{
			while (!closed)
			{
				synchronized (outgoing)
				{
					// Re-checks after every wakeup, so spurious wakeups and ignored interrupts
					// just wait again.
					while (outgoing.isEmpty() && !closed)
					{
						try
						{
							outgoing.wait();
						}
						catch (InterruptedException e)
						{
						}
					}
					// Messages still queued when the connection closes are not sent.
					if (closed)
					{
						break;
					}
					final byte[] msg = outgoing.remove(0);
					// The write runs while holding the lock, so enqueue blocks until the current
					// message is written.
					output.write(msg, 0, msg.length);
				}
			}
		}
		catch (IOException ex)
		{
			disconnected();
		}
		finally
		{
			try
			{
				// Runs on every exit from the loop; each reference is set to null after closing so
				// a later pass skips it.
				if (socket != null)
				{
					socket.close();
					socket = null;
					Log2.log("Socket closed");
				}
				if (output != null)
				{
					output.close();
					output = null;
					Log2.log("output closed");
				}
				if (input != null)
				{
					input.close();
					input = null;
					Log2.log("input closed");
				}
			}
			catch (IOException ex)
			{
				Log2.logException(ex);
			}
		}
	}
}
