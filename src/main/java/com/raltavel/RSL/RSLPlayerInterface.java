/*
 * Declares what a player slot exposes: a type code from the constants below, plus name, color,
 * position, avatar, computer difficulty and stats, each with a getter and setter except stats,
 * which has only a getter.
 */
package com.raltavel.RSL;

public interface RSLPlayerInterface {

	// Possible types of players in game
	public static final int EMPTY = 0;
	public static final int HUMAN = 1;
	public static final int NETWORK = 2;
	public static final int COMPUTER = 3;

	public Avatar getAvatar();

	public int getColor();

	public int getCompDifficulty();

	public String getName();

	public RSLPlayerStats getPlayerStats();

	public int getPosition();

	public int getType();

	public void setAvatar(Avatar avatar);

	public void setColor(int color);

	public void setCompDifficulty(int diff);

	public void setName(String name);

	public void setPosition(int position);

	public void setType(int type);

}
