package com.raltavel.RSL.net;

import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.util.Log2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a network packet to be sent to the server<br>
 * <br>
 * Basic flow:
 * <ol>
 * <li>Construct a message with the MID you want to send</li>
 * <li>Call getStream() on it, which you then write your data to</li>
 * <li>Call send()</li>
 * </ol>
 * 
 */
public class OutgoingMessage
{
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private DataOutputStream data = new DataOutputStream(buffer);

	/**
	 * Creates a new message the will be sent on the specified mid
	 * 
	 * @param mid the type this packet should be
	 */
	public OutgoingMessage(int mid) throws IOException
	{
		data.writeInt(mid);
		data.writeInt(-1);//size placeholder - we put it in later
	}
	
	/**
	 * Retrieve the data stream that the message data is written to
	 */
	public DataOutputStream getStream()
	{
		return data;
	}

	/**
	 * Write this packet to the queue
	 * 
	 * @param out the Connection to send it to
	 */
	public void send(Connection out) throws IOException
	{
		byte[] result = buffer.toByteArray();
		GraphicsUtils.writeInt(result.length, result, 4);
		if (out != null)
			out.enqueue(result);
		else
			Log2.log("Socket is closed, not sending!");
	}
	
	@Override
	public String toString()
	{
		return buffer.size() + " bytes";
	}
}
