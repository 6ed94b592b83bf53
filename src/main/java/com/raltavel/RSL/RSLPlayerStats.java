/*
 * Contract for a player's statistics: award checks, printable summary, per-award values.
 */
package com.raltavel.RSL;

public abstract class RSLPlayerStats {

	public abstract boolean awardWorthy(int award, int value, boolean atLastCheckPoint);

	public abstract String getFormattedStats();

	public abstract int getStatForAward(int award);

}
