package com.raltavel.RSL;

public class EffectParams {
	protected static final int KIND_EFFECT = 0;
	protected static final int KIND_MOTION = 1;
	protected static final int KIND_SOUND = 2;
	protected static final int KIND_IDLE = 3;
	public static final int NO_VALUE = -1;
	public static final int INVALID = -2;
	public int startFrame;
	public int endFrame;
	public int duration;
	public double fromValue;
	public double toValue;
	public int easing;
	public int repeat;
	public int flags;
	protected int kind;
	public double startX;
	public double startY;
	public double endX;
	public double endY;
	public int tint;
	public int offset;
	public int layer;
	public float alpha;
	public int value;

	public EffectParams(double startX, double startY, double endX, double endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		kind = KIND_MOTION;
	}

	public EffectParams(int value) {
		this.value = value;
		kind = KIND_IDLE;
	}

	public EffectParams(int tint, int layer) {
		this(tint, 100, layer, 0);
	}

	public EffectParams(int tint, int offset, int layer) {
		this(tint, offset, layer, 0);
	}

	public EffectParams(int startFrame, int endFrame, int duration, double fromValue, double toValue,
			int easing, int repeat) {
		this(startFrame, endFrame, duration, fromValue, toValue, easing, repeat, 0);
	}

	public EffectParams(int startFrame, int endFrame, int duration, double fromValue, double toValue,
			int easing, int repeat, int flags) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.duration = duration;
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.easing = easing;
		this.repeat = repeat;
		this.flags = flags;
		this.tint = -1;
		this.offset = 0;
		this.layer = -1;
		this.value = 0;
		alpha = 0;
		kind = KIND_EFFECT;
	}

	public EffectParams(int tint, int offset, int layer, float alpha) {
    	this.tint = tint;
		this.offset = offset;
		this.layer = layer;
		this.alpha = alpha;
		kind = KIND_SOUND;
	}
}
