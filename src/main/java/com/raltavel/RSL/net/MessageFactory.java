package com.raltavel.RSL.net;

import com.raltavel.util.Log2;

import java.util.HashMap;

/**
 * Factory class for creating and registering messages
 * 
 */
public class MessageFactory
{
	private static HashMap<Integer, Class<Message>> registry = new HashMap();
	
	/**
	 * Creates a new instance of a Message
	 * 
	 * @param mid the message id to create
	 * @return The created Message instance
	 */
	public static Message create(int mid)
	{
		Class<Message> clazz = registry.get(mid);
		if (clazz == null)
		{
			Log2.log("Error factory never registered a message of type " + mid);
			return null;
		}
		Log2.log("Creating message " + clazz.getSimpleName());
		if (clazz != null)
		{
			try
			{
				return clazz.newInstance();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Register a message class type for creation.
	 * 
	 * @param mid the message id to associate with the class
	 * @param clazz the class object for the message
	 */
	public static void register(int mid, Class clazz)
	{
		if (registry.get(mid) != null)
		{
			//exists already
			System.out.println("ERROR:  Duplicate message id " + mid);
		}
		registry.put(mid, clazz);
	}
	
	public static boolean isRegistered(int mid)
	{
		return registry.containsKey(mid);
	}
}
