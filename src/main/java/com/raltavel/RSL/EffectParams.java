/*
 * Holds the settings for one animation frame that a SpriteGroup hands to a sprite through
 * setFrames. The constructor used sets kind to a visual effect, a motion, a sound or an idle step,
 * and fills only the fields for that kind. Fields a constructor does not set keep Java's zero
 * defaults.
 */
package com.raltavel.RSL;

public class EffectParams {
	protected static final int KIND_EFFECT = 0;
	protected static final int KIND_MOTION = 1;
	protected static final int KIND_SOUND = 2;
	protected static final int KIND_IDLE = 3;
	public static final int IDLE_PLAY_FULL_ON_CLICK = -1;
	public static final int IDLE_SKIP_ON_CLICK = -2;
	public int durationLength;
	public int motionStyle;
	public int motionDistance;
	public double minMagnification;
	public double maxMagnification;
	public int minAlpha;
	public int maxAlpha;
	public int rotationStyle;
	/**
	 * Written only by the constructors; it tells a reader which group of public fields holds
	 * meaningful values.
	 */
	protected int kind;
	public double xSpeed;
	public double ySpeed;
	public double xAcceleration;
	public double yAcceleration;
	public int soundId;
	public int volume;
	public int vibrationLength;
	public float speed;
	public int idleLength;

	public EffectParams(double xSpeed, double ySpeed, double xAcceleration, double yAcceleration) {
		this.xSpeed = xSpeed;
		this.ySpeed = ySpeed;
		this.xAcceleration = xAcceleration;
		this.yAcceleration = yAcceleration;
		// The effect and sound fields stay at zero here, so soundId is 0 rather than the -1 that
		// the effect constructor stores.
		kind = KIND_MOTION;
	}

	public EffectParams(int idleLength) {
		this.idleLength = idleLength;
		kind = KIND_IDLE;
	}

	public EffectParams(int soundId, int vibrationLength) {
		// Volume defaults to 100 and speed to 0, so this is a sound frame.
		this(soundId, 100, vibrationLength, 0);
	}

	public EffectParams(int soundId, int volume, int vibrationLength) {
		this(soundId, volume, vibrationLength, 0);
	}

	public EffectParams(int durationLength, int motionStyle, int motionDistance, double minMagnification, double maxMagnification,
			int minAlpha, int maxAlpha) {
		// Same as the eight-argument form, with rotationStyle fixed at 0.
		this(durationLength, motionStyle, motionDistance, minMagnification, maxMagnification, minAlpha, maxAlpha, 0);
	}

	public EffectParams(int durationLength, int motionStyle, int motionDistance, double minMagnification, double maxMagnification,
			int minAlpha, int maxAlpha, int rotationStyle) {
		this.durationLength = durationLength;
		this.motionStyle = motionStyle;
		this.motionDistance = motionDistance;
		this.minMagnification = minMagnification;
		this.maxMagnification = maxMagnification;
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
		this.rotationStyle = rotationStyle;
		// Sound, vibration, idle and speed fields are set explicitly, so an effect frame never
		// carries sound values. The motion and sound constructors leave the fields of the other
		// kinds at zero instead.
		this.soundId = -1;
		this.volume = 0;
		this.vibrationLength = -1;
		this.idleLength = 0;
		speed = 0;
		kind = KIND_EFFECT;
	}

	public EffectParams(int soundId, int volume, int vibrationLength, float speed) {
    	this.soundId = soundId;
		this.volume = volume;
		this.vibrationLength = vibrationLength;
		this.speed = speed;
		kind = KIND_SOUND;
	}
}
