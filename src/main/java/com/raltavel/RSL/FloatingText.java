package com.raltavel.RSL;

/**
 * A floating text effect (the level and combo messages kept in Game.effects):
 * a Sprite drawn from one line of text and moved by its EffectParams frames.
 */
public class FloatingText extends Sprite
{
	/**
	 * Position, text, style, colour and angle go to Sprite unchanged.
	 */
	public FloatingText(int x, int y, String text, TextStyle style, int textColor, int angle)
	{
		super(x, y, text, style, textColor, angle);
	}
}
