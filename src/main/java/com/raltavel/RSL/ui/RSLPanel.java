/*
 * A Widget subclass that adds nothing beyond calling Widget's no-argument constructor.
 */
package com.raltavel.RSL.ui;

public class RSLPanel extends Widget
{

	public RSLPanel()
	{
		super();
	}

}
