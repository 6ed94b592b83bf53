/*
 * Static sound and vibration helper built on one SoundPool; a subclass must fill soundIds before
 * calling init. init creates the pool, a matching loadedSoundIds array, a ring of MAX_STREAMS
 * stream ids and the vibrator, then loads every sound. The play methods take an index into
 * soundIds, not a resource id. Each started stream's id goes into the next ring slot, so
 * pauseSounds and resumeSounds reach only the latest 15 streams, and older ids are overwritten.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.raltavel.util.Log2;

public abstract class SoundManager
{
	public static final int MAX_STREAMS = 15;
	public static final int NONE = -1;
	protected static String vibratorServiceName = Context.VIBRATOR_SERVICE;
	protected static Vibrator vibrator = null;
	/**
	 * Resource ids of the sounds; the position in this array is the id given to the play methods.
	 */
	public static int[] soundIds;
	public static int[] loadedSoundIds;
	public static int[] streamIds;
	/**
	 * nextStreamIndex increments before returning, so the first stream goes into slot 1 and slot 0
	 * is filled last.
	 */
	public static int streamIndex = 0;
	public static boolean vibrationEnabled = true;
	public static int soundPriority = 1;
	public static SoundPool soundPool;

	public static void playSound(int id)
	{
		playSound(id, 0, 100, 1.0f, 0);
	}

	public static void playSound(int id, int vibrateTime)
	{
		playSound(id, vibrateTime, 100, 1.0f, 0);
	}

	public static void playSound(int id, int vibrateTime, int volumePercent)
	{
		playSound(id, vibrateTime, volumePercent, 1.0f, 0);
	}

	public static void playSound(int id, int vibrateTime, int volumePercent, float speed)
	{
		playSound(id, vibrateTime, volumePercent, speed, 0);
	}

	/**
	 * volumePercent is scaled to 0.0–1.0 for both channels, so 50 gives 0.5. The rate is speed
	 * plus a random offset in hundredths taken from -deltaSpeedPercent..deltaSpeedPercent; with a
	 * speed of 1.0 and a delta of 10, the offset is at most 0.10 either way. Sound and vibration
	 * follow separate preferences. A NullPointerException, such as one raised before init, is
	 * logged and swallowed.
	 */
	public static void playSound(int id, int vibrateTime, int volumePercent, float speed, int deltaSpeedPercent)
	{
		try
		{
			if (RSLPreferences.useSounds())
			{
				if (id != NONE) streamIds[nextStreamIndex()] = soundPool.play(loadedSoundIds[id], (float) volumePercent / 100.0f, (float) volumePercent / 100.0f, soundPriority, 0, speed + (float) GraphicsUtils.randomIntInRange(-deltaSpeedPercent, deltaSpeedPercent) / 100.0f);
			}
			if (RSLPreferences.useVibrations())
			{
				if (vibrateTime > 0) vibrate(vibrateTime);
			}
		} catch (NullPointerException e)
		{
			Log2.logException(e);
		}
	}

	public static void playLoopingSound(int id)
	{
		playLoopingSound(id, 0, 100, 1.0f, 0);
	}

	public static void playLoopingSound(int id, int vibrateTime)
	{
		playLoopingSound(id, vibrateTime, 100, 1.0f, 0);
	}

	public static void playLoopingSound(int id, int vibrateTime, int volumePercent)
	{
		playLoopingSound(id, vibrateTime, volumePercent, 1.0f, 0);
	}

	public static void playLoopingSound(int id, int vibrateTime, int volumePercent, float speed)
	{
		playLoopingSound(id, vibrateTime, volumePercent, speed, 0);
	}

	/**
	 * Passes -1 as the loop count, so the sound repeats until stopped. Unlike playSound, there is
	 * no NONE check and no NullPointerException guard, so id must be valid and init must have run.
	 */
	public static void playLoopingSound(int id, int vibrateTime, int volumePercent, float speed, int deltaSpeedPercent)
	{
		if (RSLPreferences.useSounds())
		{
			streamIds[nextStreamIndex()] = soundPool.play(loadedSoundIds[id], (float) volumePercent / 100.0f, (float) volumePercent / 100.0f, soundPriority, -1, speed + (float) GraphicsUtils.randomIntInRange(-deltaSpeedPercent, deltaSpeedPercent) / 100.0f);
		}
		if (RSLPreferences.useVibrations())
		{
			vibrate(vibrateTime);
		}
	}

	public static void vibrate(int time)
	{
		// A time of 0 is ignored, and vibration also needs the flag and a vibrator service.
		if (vibrationEnabled && vibrator != null && time != 0) vibrator.vibrate(time);
	}

	public static void resumeSounds()
	{
		if (soundPool != null)
		{
			for (int i = 0; i < MAX_STREAMS; ++i) soundPool.resume(streamIds[i]);
		}
	}

	public static int nextStreamIndex()
	{
		// Wraps to 0 at the array length, so slots are reused in a ring.
		if (++streamIndex >= streamIds.length) streamIndex = 0;
		return streamIndex;
	}

	public void init()
	{
		// soundIds must already be set because the loaded-id array is sized from it.
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 100);
		loadedSoundIds = new int[soundIds.length];
		streamIds = new int[MAX_STREAMS];
		vibrator = (Vibrator) RSLMainApp.app.getSystemService(vibratorServiceName);
		loadSounds();
	}

	/**
	 * Sounds are unloaded before the pool itself is released.
	 */
	public void release()
	{
		unloadSounds();
		if (soundPool != null) soundPool.release();
	}

	public void loadSounds()
	{
		for (int i = 0; i < soundIds.length; ++i)
		{
			loadedSoundIds[i] = soundPool.load(RSLMainApp.app, soundIds[i], soundPriority);
		}
	}

	public void unloadSounds()
	{
		if (soundPool != null)
		{
			for (int i = 0; i < soundIds.length; ++i)
			{
				soundPool.unload(loadedSoundIds[i]);
			}
		}
	}

	public void pauseSounds()
	{
		if (soundPool != null)
		{
			for (int i = 0; i < MAX_STREAMS; ++i) soundPool.pause(streamIds[i]);
		}
	}
}
