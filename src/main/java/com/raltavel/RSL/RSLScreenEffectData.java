/*
 * Describes one step of a screen effect, and the constructor chosen fixes its kind. A step is a
 * visual effect (duration, motion, magnification, alpha, rotation), a motion (speeds and
 * accelerations), a sound with optional vibration, or an idle pause. Each constructor fills only
 * the fields of its own kind and leaves the rest at Java defaults, so readers should check type
 * before trusting a field.
 */
package com.raltavel.RSL;

public class RSLScreenEffectData {

	//	effect types
	protected static final int EFFECT = 0;
	/**
	 * Kind codes run consecutively from 0: EFFECT 0, MOTION 1, SOUND 2, IDLE 3.
	 */
	protected static final int MOTION = EFFECT + 1;
	protected static final int SOUND = MOTION + 1;
	protected static final int IDLE = SOUND + 1;
	
	public static final int IDLE_PLAY_FULL_ON_CLICK = -1;
	/**
	 * Derives to -2, one below IDLE_PLAY_FULL_ON_CLICK, which keeps the two markers distinct
	 * negative values.
	 */
	public static final int IDLE_SKIP_ON_CLICK = IDLE_PLAY_FULL_ON_CLICK - 1;
	
	protected int type;
	
	public int soundId;
	public int volume;
	public int idleLength;
	public int durationLength;
	public int minAlpha;
	public int maxAlpha;
	public int motionStyle;
	public int motionDistance;
	public double minMagnification;
	public double maxMagnification;
	public int rotationStyle;
	public double xSpeed;
	public double ySpeed;
	public double xAcceleration;
	public double yAcceleration;
	public int vibrationLength;
	
	public RSLScreenEffectData(final double _xSpeed, final double _ySpeed, final double _xAcceleration, final double _yAcceleration) {

		xSpeed = _xSpeed;
		ySpeed = _ySpeed;
		xAcceleration = _xAcceleration;
		yAcceleration = _yAcceleration;
		type = MOTION;
	}
	
	public RSLScreenEffectData(	final int _durationLength, 
								final int _motionStyle, 
								final int _motionDistance, 
								final double _minMagnification, 
								final double _maxMagnification, 
								final int _minAlpha, 
								final int _maxAlpha) {
		// Delegates to the full constructor with rotationStyle 0.
		this(_durationLength, _motionStyle, _motionDistance, _minMagnification, _maxMagnification, _minAlpha, _maxAlpha, 0);
	}
	
	public RSLScreenEffectData(	final int _durationLength, 
								final int _motionStyle, 
								final int _motionDistance, 
								final double _minMagnification, 
								final double _maxMagnification, 
								final int _minAlpha, 
								final int _maxAlpha, 
								final int _rotationStyle) {

		durationLength = _durationLength;
		motionStyle = _motionStyle;
		motionDistance = _motionDistance;
		minMagnification = _minMagnification;
		maxMagnification = _maxMagnification;
		minAlpha = _minAlpha;
		maxAlpha = _maxAlpha;
		rotationStyle = _rotationStyle;
		// Only the effect constructor sets sound and vibration to -1; motion and idle steps leave
		// both fields at 0.
		soundId = -1;
		volume = 0;
		vibrationLength = -1;
		idleLength = 0;
		type = EFFECT;
	}

	public RSLScreenEffectData(final int _soundId, final int _vibrationLength) {
		this(_soundId, 100, _vibrationLength);
	}

	public RSLScreenEffectData(final int _soundId, final int _volume, final int _vibrationLength) {
		soundId = _soundId;
		volume = _volume;
		vibrationLength = _vibrationLength;
		type = SOUND;
	}
	
	public RSLScreenEffectData(final int _idleLength) {
		idleLength = _idleLength;
		type = IDLE;
	}
}
