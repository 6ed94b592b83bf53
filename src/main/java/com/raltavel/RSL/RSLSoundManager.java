package com.raltavel.RSL;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

public abstract class RSLSoundManager {
	// ------------------------------------------------------
	// static constants
	public static final int MAX_SOUNDS_IN_POOL = 15;
	public static final int NONE = -1;
	// ------------------------------------------------------
	// statics
	public static SoundPool soundPool;									// android soundPool
	public static int[] soundResourceArray;							// array of sound resources
	public static int[] soundLoadIDArray;									// array of soundPool IDs for sound resources
	public static int[] soundPlayIDArray;								// array of play IDs for managing soundPool sounds
	public static int currentSoundPoolID = 0;						// running counter for soundPoolIDs
	public static boolean initComplete = true;					// has all of the game specific init been done?

	public static int DEFAULT_PRIORITY = 1;									// priority for sounds
	
	// ------------------------------------------------------
	// statics
	protected static String vibratorService = Context.VIBRATOR_SERVICE;
	protected static Vibrator vibrator = null;					// vibrator service

	// ------------------------------------------------------
	/**
	 * constructor nothing special
	 */
	public RSLSoundManager(){
		RSLDebug.println("-->RSLSoundManager constructing...");
	}

	// ------------------------------------------------------
	public static int getNextSoundPoolID(){
		currentSoundPoolID++;
		
		if (currentSoundPoolID >= soundPlayIDArray.length){
			currentSoundPoolID = 0;
		}
		return currentSoundPoolID;
	}
	// ------------------------------------------------------
	//	loopsound with all optional vars
	public static void loopSound(int index){
		loopSound(index, 0, 100, 1f, 0);
	}
	// ------------------------------------------------------
	//	loopsound with all optional vars (less volume)
	public static void loopSound(int index, int vibration){
		loopSound(index, vibration, 100, 1f, 0);
	
	}
	// ------------------------------------------------------
	//	loopSound with all optional vars (less pitch)
	public static void loopSound(int index, int vibration, int volume){
		loopSound(index, vibration, volume, 1f, 0);
	}
	
	// ------------------------------------------------------
	//	loopsound with all optional vars (less pitch/vol)
	public static void loopSound(int index, int vibration, int volume, float pitch){
		loopSound(index, vibration, volume, pitch, 0);
	}
	
	// ------------------------------------------------------
	/**
	 * plays a sound in a loop
	 * 
	 * @param index - the sound to be played
	 * @param vibration - milliseconds of vibration, use default
	 * @param volume - 0-100
	 * @param pitch -  1.0 is normal
	 * @param pitchVariation - variation in 100's for randomness added to pitch 1-100 means + or - 1 - 100
	 */
	public static void loopSound(int index, int vibration, int volume, float pitch, int pitchVariation){
		// sound
		if (RSLPreferences.useSounds()){
			soundPlayIDArray[getNextSoundPoolID()] = soundPool.play(soundLoadIDArray[index], volume / 100f, volume / 100f, DEFAULT_PRIORITY, -1, pitch + RSLUtilities.getRand(-pitchVariation,pitchVariation) / 100f);
		}

		// vibration
		if (RSLPreferences.useVibrations()){
			vibrate(vibration);
		}
	}
	// ------------------------------------------------------
	//	playSound with all optional vars
	public static void playSound(int index){
		playSound(index, 0, 100, 1f, 0);
	}
	// ------------------------------------------------------
	//	playSound with all optional vars (less volume)
	public static void playSound(int index, int vibration){
		playSound(index, vibration, 100, 1f, 0);
	}
	// ------------------------------------------------------
	//	playSound with all optional vars (less pitch)
	public static void playSound(int index, int vibration, int volume){
		playSound(index, vibration, volume, 1f, 0);
	}
	
	// ------------------------------------------------------
	//	playsound with all optional vars (less pitch/vol)
	public static void playSound(int index, int vibration, int volume, float pitch){
		playSound(index, vibration, volume, pitch, 0);
	}
	
	// ------------------------------------------------------
	/**
	 * plays a sound if possible
	 * 
	 * @param index - the sound to be played
	 * @param vibration - milliseconds of vibration, use default
	 * @param volume - 0-100
	 * @param pitch -  1.0 is normal
	 * @param pitchVariation - variation in 100's for randomness added to pitch 1-100 means + or - 1 - 100
	 */
	public static void playSound(int index, int vibration, int volume, float pitch, int pitchVariation){
		// sound
		if (RSLPreferences.useSounds() && index != NONE){
			soundPlayIDArray[getNextSoundPoolID()] = soundPool.play(soundLoadIDArray[index], volume / 100f, volume / 100f, DEFAULT_PRIORITY, 0, pitch + RSLUtilities.getRand(-pitchVariation,pitchVariation) / 100f);
		}

		// vibration
		if (RSLPreferences.useVibrations() && vibration > 0){
			vibrate(vibration);
		}
	}
	// ------------------------------------------------------
	public static void resumeSounds(){
		RSLDebug.println("-->SoundManager resuming sounds");
		if (soundPool != null){
			for (int i = 0; i < MAX_SOUNDS_IN_POOL; i++){
				soundPool.resume(soundPlayIDArray[i]);
			}
		}
	}

	// ------------------------------------------------------
	// static vibrate
	public static void vibrate(int vibration){
		if (initComplete == true
				&& vibrator != null 
				&& vibration != 0
				){
			vibrator.vibrate(vibration);
		}
	}

	// ------------------------------------------------------
	public void init() {
		RSLDebug.println("Initing sounds...");

		soundPool = new SoundPool(MAX_SOUNDS_IN_POOL, AudioManager.STREAM_MUSIC, 100); 
		
		// initing
		soundLoadIDArray =  new int[soundResourceArray.length];
		soundPlayIDArray = new int[MAX_SOUNDS_IN_POOL];
		
		vibrator = (Vibrator)RSLMainApp.app.getSystemService(vibratorService);
		
		onResume();

	}
	
	// ------------------------------------------------------
	public void onDestroy(){
		RSLDebug.println("-->RSLSoundManager destroying");
		
		onSuspend();
		
		soundPool.release();
		soundPool = null;
	}
	
	// ------------------------------------------------------
	public void onResume(){		
		
		// sounds into our soundMgr
		// we get ID's back for each sound 
		for (int i = 0; i < soundResourceArray.length; i++){
			soundLoadIDArray[i] = soundPool.load(RSLMainApp.app, soundResourceArray[i], DEFAULT_PRIORITY);
		}
	}
	// ------------------------------------------------------
	public void onSuspend(){
		RSLDebug.println("-->RSLSoundManager unloading sounds");
		for (int i = 0; i < soundResourceArray.length; i++){
			soundPool.unload(soundLoadIDArray[i]);
		}
	}
	// ------------------------------------------------------
	public void pauseSounds(){
		RSLDebug.println("-->SoundManager pausing sounds");
		if (soundPool != null){
			for (int i = 0; i < MAX_SOUNDS_IN_POOL; i++){
				soundPool.pause(soundPlayIDArray[i]);
			}
		}
	}
}
