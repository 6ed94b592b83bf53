/*
 * Abstract callback with onYes and onNo handlers and an integer type tag, 0 by default.
 */
package com.raltavel.RSL;

import java.io.Serializable;

public abstract class AnswerInterface implements Serializable {
	public abstract void onYes();
	public abstract void onNo();
	
	public int type;
	
	public AnswerInterface()
	{
		type = 0;
	}
	
	public AnswerInterface(int _type)
	{
		type = _type;
	}
}
