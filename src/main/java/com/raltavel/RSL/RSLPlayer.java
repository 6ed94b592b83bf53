/*
 * Base player record that keeps name, color, type, computer difficulty, seat position, stats and
 * avatar in public fields with getters and setters, leaving the rest of RSLPlayerInterface to
 * subclasses.
 */
package com.raltavel.RSL;

public abstract class RSLPlayer implements RSLPlayerInterface {

	/**
	 * Until set, the name is empty and every int field is zero.
	 */
	public String name = "";
	public int color = 0;
	public int type = 0;
	public int computerDifficulty = 0;
	public int position = 0;

	/**
	 * Both references start null, so callers must handle a player without stats or an avatar.
	 */
	public RSLPlayerStats rslPlayerStats = null;
	public Avatar avatar = null;

	public Avatar getAvatar() {
		return avatar;
	}

	public int getColor() {
		return color;
	}

	public int getCompDifficulty() {
		return computerDifficulty;
	}

	public String getName() {
		return name;
	}

	public RSLPlayerStats getPlayerStats() {
		return null;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCompDifficulty(int computerDifficulty) {
		this.computerDifficulty = computerDifficulty;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int pos) {
		position = pos;
	}

	public void setType(int type) {
		this.type = type;
	}

}
