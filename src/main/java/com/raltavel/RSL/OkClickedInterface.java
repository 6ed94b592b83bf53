package com.raltavel.RSL;

import java.io.Serializable;

/**
 * Class with the sole intention of making it easy to serialize the use
 * of some kind of class callback, over to the other Activities.
 */

public class OkClickedInterface implements Serializable {

	public int type = 0;

	public OkClickedInterface() {
		;
	}

	public OkClickedInterface( int type ) {
		this.type = type;
	}

	public void onClick() {
		;
	}
}
