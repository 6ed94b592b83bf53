package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.SoundManager;


public class Sound extends SoundManager {

	public Sound() {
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

	protected static final int IMAGE_INDEX_0 = 0;
	protected static final int IMAGE_INDEX_1 = 1;
	protected static final int IMAGE_INDEX_2 = 2;
	protected static final int IMAGE_INDEX_3 = 3;
	protected static final int IMAGE_INDEX_4 = 4;
	protected static final int IMAGE_INDEX_5 = 5;
	protected static final int IMAGE_INDEX_6 = 6;
	protected static final int IMAGE_INDEX_7 = 7;
	protected static final int IMAGE_INDEX_8 = 8;
	protected static final int IMAGE_INDEX_9 = 9;
	protected static final int IMAGE_INDEX_10 = 10;
	protected static final int IMAGE_INDEX_11 = 11;
	protected static final int IMAGE_INDEX_12 = 12;
	protected static final int IMAGE_INDEX_13 = 13;

}
