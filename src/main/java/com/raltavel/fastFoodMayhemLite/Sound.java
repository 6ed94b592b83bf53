/*
 * Lists the sound clips by resource id and names integer positions in that list.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.SoundManager;


public class Sound extends SoundManager {

	public Sound() {
		// The entry order is the contract. Each constant below indexes this array, so the 14
		// entries map to indices 0 to 13, and inserting or reordering a clip changes what later
		// constants play.
		soundIds =
		new int[] {
			R.raw.raindrops,
			R.raw.no,
			R.raw.zap,
			R.raw.yeah,
			R.raw.ah,
			R.raw.shake,
			R.raw.grunt,
			R.raw.whoosh,
			R.raw.ding,
			R.raw.screech,
			R.raw.walking,
			R.raw.bing,
			R.raw.dooms,
			R.raw.punch
		};
	}

	protected static final int BURP_0 = 0;
	protected static final int BURP_1 = 1;
	protected static final int BURP_2 = 2;
	protected static final int BURP_3 = 3;
	protected static final int GRUNT_0 = 4;
	protected static final int GRUNT_1 = 5;
	protected static final int GRUNT_2 = 6;
	protected static final int LEVEL_UP = 7;
	protected static final int NEW_FOOD = 8;
	protected static final int MMM = 9;
	protected static final int SHUFFLE = 10;
	protected static final int SPLAT = 11;
	protected static final int EWWW = 12;
	protected static final int COMBO = 13;

}
