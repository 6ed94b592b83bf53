/*
 * Keeps one RSLTheme per entry of themeResourceArray and forwards play, pause, fade, volume and
 * lifecycle calls to them by index. The theme array is built only by init, and only when
 * themeResourceArray is set; until then most methods do nothing and the queries return false or
 * null. onSuspend suspends every theme and then releases them through onDestroy, while onResume
 * calls init again, which keeps the existing array and re-initializes each theme before resuming
 * it. Ids are used directly as array indexes, so they must lie between 0 and length-1.
 */
package com.raltavel.RSL;

public class RSLThemeManager {
	protected RSLTheme[] themeArray;
	public static final int NONE = -1;
	
	public void blockThemes() {
		if(themeArray!=null) {
			for(RSLTheme theme : themeArray) {
				theme.block();
			}
		}
	}

	public boolean expectedToBePlaying(int id) {
		boolean b= false;
		
		if(themeArray!=null) {
			b = themeArray[id].expectedToBePlaying();
		}
		
		return b;
	}

	
	public void fadeIn(int id, int count, int endVolume) {
		if(themeArray!=null) {
			themeArray[id].fadeIn(count,endVolume);
		}
	}
	
	public void fadeOut(int id, int count) {
		if(themeArray!=null) {
			themeArray[id].fadeOut(count);
		}
	}
	
	public RSLTheme get (int id) {
		return themeArray==null?null:themeArray[id];
	}
	
	
	public int getDefaultThemeVolume() {
		return 75;
	}
	
	
	protected int[] themeResourceArray;
	
	/**
	 * Each theme gets its array position as its id, so three resources give themes 0, 1 and 2. The
	 * array is built only once; later calls just run init on the existing themes.
	 */
	public void init() {
		if(themeResourceArray!=null)  {
			if(themeArray == null) {
				themeArray = new RSLTheme[themeResourceArray.length];
				for(int i=0;i<themeArray.length;i++) {
					themeArray[i] = new RSLTheme(i);
				}
			}
			for(RSLTheme t : themeArray) {
				t.init();
			}
		}
	}
	
	public boolean isActuallyPlaying(int id) {
		boolean b= false;
		
		if(themeArray!=null) {
			b =  themeArray[id].isActuallyPlaying();
		}
		
		return b;
	}

	public void onDestroy() {
		RSLDebug.println("-->RSLThemeManager destroying");
		if(themeArray!=null) {
			for(RSLTheme theme : themeArray) {
				theme.release();
			}
		}
	}
	
	public void onResume() {
		init();
		if(themeArray!=null) {
			for(int i=0;i<themeArray.length;i++) {
				themeArray[i].onResume();
			}
		}
	}
	
	public void onSuspend() {
		if(themeArray!=null) {
			for(RSLTheme theme : themeArray) {
				theme.onSuspend();
			}
		}
		// Releasing after suspending means the themes must be re-initialized before reuse, which
		// onResume does through init.
		onDestroy();
	}
	
	
	public void pauseTheme(int id) {
		if(themeArray!=null) {
			themeArray[id].pause();
		}
	}
	

	public void pauseThemes() {
		if(themeArray==null) return;
		for(RSLTheme theme : themeArray) {
			theme.pause();
		}
	}
	
	public void playTheme(int id) {
		this.playTheme(id, false, getDefaultThemeVolume());
	}
	
	public void playTheme(int id, int volume) {
		this.playTheme(id, false, volume);
	}
	

	public void playTheme(int id, boolean forceRestart, int volume) {
		// NONE is -1 and would otherwise be used as an array index.
		if(id==NONE) {
			return;
		}
		if(themeArray==null || themeArray[id]==null) {
			return;
		}
		
		RSLDebug.println("Playing theme " + id);
		
		themeArray[id].setVolume(volume);
		
		// Without forceRestart the theme continues through resume instead of starting again with
		// play.
		if(forceRestart)
			themeArray[id].play();
		else
			themeArray[id].resume();
	}
	
	public void resumeTheme(int id) {
		if(themeArray!=null) {
			themeArray[id].resume();
		}
	}
	
	
	public void setThemeVolume(int id, int volume) {
		RSLDebug.println("setThemeVolume " + id + " " + volume);
		if(themeArray!=null) themeArray[id].setVolume(volume);
	}

	/**
	 * Check to make sure that theme can be resumed. This can be overridden by the user
	 * 
	 * @param id Index of the sound to check
	 * @return Should the sound be resumed?
	 */
	public boolean shouldResumeTheme(int id) {
		return true;
	}
	
	public void switchToTheme(int id,boolean forceRestart) {
		// This overload plays at volume 40, not at getDefaultThemeVolume's 75.
		switchToTheme(id,forceRestart,40);
	}
	
	public void switchToTheme(int id, boolean forceRestart, int volume) {
		playTheme(id,forceRestart, volume);
		
		// The new theme is started before the others are paused; with id NONE, playTheme returns
		// early and every theme is paused.
		for(int i=0;themeArray!=null && i<themeArray.length;i++) {
			if(i!=id) {
				pauseTheme(i);
			}
		}

	}
	
	
	public void unblockThemes() {
		if(themeArray!=null) {
			for(RSLTheme theme : themeArray) {
				theme.unblock();
			}
		}
	}
	
	public void update() {
		if(themeArray!=null) {
			for(RSLTheme theme : themeArray) {
				theme.update();
			}
		}
	}
	
	
}
