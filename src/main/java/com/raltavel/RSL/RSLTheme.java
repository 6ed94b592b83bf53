/*
 * Wraps one looping MediaPlayer track, chosen through the theme manager's resource array, and
 * tracks whether it should play separately from whether the player actually is. update() is meant
 * to be called repeatedly: it restarts a track that should play but stopped, applies queued block
 * and unblock requests, and advances fades one step per call. onSuspend and onResume save and
 * restore the playback position. theme stays null until init() runs.
 */
package com.raltavel.RSL;

import android.media.MediaPlayer;

public class RSLTheme {
	private int themeId,rsrcId;
	private BlockState blockState = BlockState.NONE;
	/**
	 * Saved position in milliseconds, or -1 when nothing should resume.
	 */
	private int playingOnSuspend=-1;
	private enum BlockState {
		TO_BLOCK,
		TO_UNBLOCK,
		NONE
	}
	private MediaPlayer theme;
	private float volume = 0.75f;
	private boolean shouldBePlaying = false;
	private boolean blocked = false;
	private int fadeInCount=-1, fadeOutCount=-1, fadeMax, destVolume;
	private boolean alreadySuspended=false;

	public RSLTheme(int id) {
		themeId = id;
		rsrcId = RSLMainApp.themeManager.themeResourceArray[themeId];
	}
	
	public void block() {
		// Only queues the request; update() pauses and sets blocked on its next call.
		if(expectedToBePlaying()) {
			blockState = BlockState.TO_BLOCK;
		}
	}
	
	public boolean expectedToBePlaying() {
		return shouldBePlaying;
	}
	
	public void fadeIn(int count, int endVol) {
		fadeInCount = count;
		fadeMax = count;
		destVolume = endVol;
		// Starts silent; each update() call then raises the volume toward endVol.
		setVolume(0);
		play();
	}
	
	
	public void fadeOut(int count) {
		fadeOutCount = count;
		fadeMax = count;
		// The current volume as a percent, for example 0.75 gives 75, becomes the fade's starting
		// level.
		destVolume = (int) (volume*100);
	}
	
	public void init() {
		theme =  MediaPlayer.create(RSLMainApp.app,rsrcId);
	}
	
	public boolean isActuallyPlaying() {
		boolean i=false;
		
		try {
			i=theme.isPlaying();
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
			i=false;
		}
		return i;
	}
	
	public void onResume() {
		if(playingOnSuspend>=0) {
			theme.seekTo(playingOnSuspend);
			resume();
		}
		alreadySuspended=false;
	}
	
	public void onSuspend() {
		if(!alreadySuspended) {
			alreadySuspended=true;
			if(expectedToBePlaying()) {
				try {
					playingOnSuspend = theme.getCurrentPosition();
				} catch (Exception e) {
					playingOnSuspend=0;
				}
				pause();
			} else {
				playingOnSuspend = -1;
			}
		}
	}
	
	public void pause() {
		try {
			blocked = false;
			blockState = BlockState.NONE;
			theme.setVolume(0, 0);
			if(theme.isPlaying()) {
				theme.pause();
			}
			
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
		}
		shouldBePlaying = false;
	}
	
	public void play() {
		try {
			theme.seekTo(0);
			resume();
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
		}
	}
	
	public void release() {
		try {
			theme.release();
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
		}
	}
	
	public void resume() {
		try {
			// Even when skipped here, shouldBePlaying becomes true, so update() keeps retrying.
			if(!blocked && RSLMainApp.themeManager.shouldResumeTheme(themeId)) {
				theme.setVolume(volume, volume);
				theme.setLooping(true);
				theme.start();
			}
			
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
		}
		shouldBePlaying = true;
	}
	
	public void setVolume(int vol) {
		float newVol;
		
		// Percent to player scale, for example 50 gives 0.5.
		newVol = vol/100.0f;
		
		try {
			volume = newVol;
			theme.setVolume(newVol, newVol);
		} catch (Exception e) {
			RSLDebug.printStackTrace(e);
		}
	}
	
	public void unblock() {
		if(blocked) {
			blockState=BlockState.TO_UNBLOCK;
		}
	}
	
	public void update() {
		if(shouldBePlaying && !isActuallyPlaying()) {
			resume();
		}
		
		// A queued block takes the whole tick, so fades don't advance on it.
		if(blockState==BlockState.TO_BLOCK) {
			pause();
			blocked=true;
			blockState=BlockState.NONE;
		} else {
			if(blockState==BlockState.TO_UNBLOCK && blocked) {
				resume();
				blocked=false;
				blockState=BlockState.NONE;
			}

			if(fadeInCount>=0) {
				setVolume(RSLUtilities.convertRanges(fadeInCount,0,fadeMax,destVolume,0));
				fadeInCount--;
			} else if(fadeOutCount>=0)  {
				setVolume(RSLUtilities.convertRanges(fadeOutCount,0,fadeMax,0,destVolume));
				fadeOutCount--;
				// Pausing after the last step clears shouldBePlaying, so update() won't restart
				// the track.
				if(fadeOutCount<0) {
					pause();
				}
			}
		}
		
	}
}
