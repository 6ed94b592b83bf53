package com.raltavel.RSL;

import java.io.DataInputStream;

/**
 * Does nothing but hold a bit of info about a user controlled action, such as a
 * unit moving one (integer) tile north etc.
 *
 */
public class NetworkEvent {
	/** A disconnect event */
	public static final int DISCONNECT = 0;
	/** An action packet that has come along the wire */
	public static final int PLAY = 1;

	/**
	 * A list of the game events, in a string array we can map onto. This is
	 * indexed:
	 *
	 * DISCONNECT : 0
	 *
	 * PLAY : 1
	 */
	public static String[] typeString = { "DISCONNECT", "PLAY" };

	/** What kind of event is this? Values correspond to NetworkEvent.typeString */
	public int type;

	/**
	 * Not necessarily specific to the action done, but designed to give a kinda
	 * decent idea.
	 */
	public int value;

	/**
	 * Sub value to the intended value. Should only be used if value isn't
	 * enough.
	 */
	public int subValue;

	public NetworkEvent( int type ) {
		this( type, 0, 0 );
	}

	public NetworkEvent( int type, int value ) {
		this( type, value, 0 );
	}

	/**
	 * @param type
	 * @param value
	 * @param subValue
	 */
	public NetworkEvent( int type, int value, int subValue ) {
		this.type = type;
		this.value = value;
		this.subValue = subValue;
	}

	public NetworkEvent( int type, int value, DataInputStream input ) {

	}

	public String toString() {
		return typeString[type] + " value " + value + " subValue " + subValue;
	}
}
