package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * An animation that supports "facing" in up-to-360 rotations
 *
 */
public class FacingAnimation extends Animation {
	private int facingAngleOffset = 0;
	protected int facingFrameIndex;
	private int startY360;
	private int startX360;

	protected int numTurnFrames;
	/**
	 * Degrees covered by one turn frame; 32 turn frames give 11.25.
	 */
	private double angleDivisor;

	/**
	 * The constructor
	 *
	 * @param bmp
	 *            The bitmap that contains all the animation frames
	 * @param frameWidth
	 *            Width of each frame within the bitmap
	 * @param frameHeight
	 *            Height of each frame within the bitmap
	 * @param startX
	 *            X offset within bmp where this animation starts
	 * @param startY
	 *            Y offset within bmp where this animation starts
	 * @param numFrames
	 *            The number of frames to use for each angle
	 * @param animationDelay
	 *            Length in millis to spend on each frame
	 * @param looping
	 *            True if animation should loop
	 * @param numTurnFrames
	 *            Number of turning frames.
	 */
	public FacingAnimation(Bitmap bmp, int frameWidth, int frameHeight,
			int startX, int startY, int numFrames, int animationDelay,
			boolean looping, int numTurnFrames) {
		this(bmp, frameWidth, frameHeight, startX, startY, numFrames, null,
				animationDelay, looping, numTurnFrames);
	}

	/**
	 * The constructor
	 *
	 * @param bmp
	 *            The bitmap that contains all the animation frames
	 * @param frameWidth
	 *            Width of each frame within the bitmap
	 * @param frameHeight
	 *            Height of each frame within the bitmap
	 * @param startX
	 *            X offset within bmp where this animation starts
	 * @param startY
	 *            Y offset within bmp where this animation starts
	 * @param numFrames
	 *            The number of frames to use for each angle
	 * @param animationSequence
	 *            Specifies the order in which we view the frames. Each entry in
	 *            the array specifies the index of the frame to display; this
	 *            number must be between 0 and numFrames.
	 * @param animationDelay
	 *            Length in millis to spend on each frame
	 * @param looping
	 *            True if animation should loop
	 * @param numTurnFrames
	 *            Number of turning frames.
	 */
	public FacingAnimation(Bitmap bmp, int frameWidth, int frameHeight,
			int startX, int startY, int numFrames, int[] animationSequence,
			int animationDelay, boolean looping, int numTurnFrames) {
		super(bmp, frameWidth, frameHeight, startX, startY, numFrames,
				animationSequence, animationDelay, looping);
		this.numTurnFrames = numTurnFrames;
		// numTurnFrames must be positive. With 0 this division gives infinity without an error,
		// and setFacingAngle then throws on its integer modulo.
		angleDivisor = 360.0 / this.numTurnFrames;
	}

	/**
	 * Constructor that takes the position and size of the first frame from a
	 * rectangle
	 */
	public FacingAnimation(Bitmap bmp, Rect firstFrame, int numFrames,
			int[] animationSequence, int animationDelay, boolean looping,
			int numTurnFrames) {
		super(bmp, firstFrame.width(), firstFrame.height(), firstFrame.left,
				firstFrame.top, numFrames, animationSequence, animationDelay,
				looping);
		this.numTurnFrames = numTurnFrames;
		angleDivisor = 360.0 / this.numTurnFrames;
	}

	/**
	 * Creates a 360 rotation FacingAnimation with some instructions about how
	 * to do the job. Be sure to call fill360FacingAnimation() on this object to
	 * load it up with frames.
	 *
	 * @param frameWidth
	 *            Width of each frame within the bitmap
	 * @param frameHeight
	 *            Height of each frame within the bitmap
	 * @param startX
	 *            X offset within bmp where this animation starts
	 * @param startY
	 *            Y offset within bmp where this animation starts
	 * @param numFrames
	 *            The number of frames to use for each angle
	 * @param animationSequence
	 *            Specifies the order in which we view the frames (each entry
	 *            must be between 0 and numFrames). May be null.
	 * @param animationDelay
	 *            Length in millis to spend on each frame
	 * @param looping
	 *            True if animation should loop
	 * @param numFramesPerQuarterTurn
	 *            If you want 32 turning frames per animation, use 8 here.
	 * @return The new, not yet filled animation
	 */
	public static FacingAnimation create360FacingAnimation(int frameWidth,
			int frameHeight, int startX, int startY, int numFrames,
			int[] animationSequence, int animationDelay, boolean looping,
			int numFramesPerQuarterTurn) {
		// The built sheet starts at its own origin, so startX and startY are 0 here. The source
		// position is kept in startX360 and startY360 for fill360FacingAnimation. Eight frames per
		// quarter give 32 turn frames.
		FacingAnimation toReturn = new FacingAnimation(null, frameWidth,
				frameHeight, 0, 0, numFrames, animationSequence,
				animationDelay, looping, numFramesPerQuarterTurn * 4);
		toReturn.startX360 = startX;
		toReturn.startY360 = startY;
		return toReturn;
	}

	/** {@see create360FacingAnimation()} */
	public static FacingAnimation create360FacingAnimation(Rect firstFrame,
			int numFrames, int[] animationSequence, int animationDelay,
			boolean looping, int numFramesPerQuarterTurn) {
		return FacingAnimation.create360FacingAnimation(
				firstFrame.width(), firstFrame.height(), firstFrame.left,
				firstFrame.top, numFrames, animationSequence, animationDelay,
				looping, numFramesPerQuarterTurn);
	}

	@Override
	public Animation cloneAnimation() {
		FacingAnimation toClone = new FacingAnimation(bmp, frameWidth,
				frameHeight, startX, startY, numFrames, null, animationDelay,
				looping, numTurnFrames);

		/* Replace the default animationSequence with a copy of this one */
		toClone.animationSequence = new int[animationSequence.length];
		// The clone gets its own array, so changing one sequence leaves the other alone.
		System.arraycopy(animationSequence, 0, toClone.animationSequence, 0,
				animationSequence.length);
		toClone.setFacingAngleOffset(facingAngleOffset);
		// This copies facingFrameIndex as well as the offset, so the clone shows the same facing.
		toClone.copyStateFrom(this);
		return toClone;
	}

	@Override
	public Animation cloneAnimation(Bitmap bmp) {
		Animation result = this.cloneAnimation();
		result.bmp = bmp;
		return result;
	}

	public FacingAnimation cloneFacingAnimation() {
		return (FacingAnimation) this.cloneAnimation();
	}

	public FacingAnimation cloneFacingAnimation(Bitmap bmp) {
		return (FacingAnimation) this.cloneAnimation(bmp);
	}

	@Override
	public void copyStateFrom(Animation src) {
		// This throws ClassCastException unless src is a FacingAnimation.
		FacingAnimation fsrc = (FacingAnimation) src;
		facingAngleOffset = fsrc.facingAngleOffset;
		facingFrameIndex = fsrc.facingFrameIndex;
		super.copyStateFrom(src);
	}

	/**
	 * Automatically fill the FacingAnimation object which was created via
	 * create360FacingAnimation(), such that it is ready to rock.
	 *
	 * This should only be called once per animation.
	 *
	 * @param src
	 *            Reference bitmap that contains the sprites
	 * @param introSequence
	 *            Advanced once per generated frame so the player knows that we
	 *            are still doing things. May be null.
	 */
	public void fill360FacingAnimation(Bitmap src, IntroSequence introSequence) {
		Matrix matrix = new Matrix();
		// Integer division loses nothing here, since create360FacingAnimation always makes
		// numTurnFrames a multiple of 4.
		int numFramesPerRotation = numTurnFrames / 4;

		/* Create a new, bigger bitmap for the animation sheet, holding all
		 * four rotated quarters side by side.
		 */
		Bitmap animationSheet = Bitmap.createBitmap(numFramesPerRotation
				* frameWidth * 4, frameHeight * numFrames,
				Bitmap.Config.ARGB_8888);

		/* Create a bitmap to use as a throwaway when we rotate the sprites */
		Bitmap oneFramePerFacing = Bitmap.createBitmap(frameWidth, frameHeight,
				Bitmap.Config.ARGB_8888);
		Canvas oneFramePerFacingCanvas = new Canvas(oneFramePerFacing);
		Canvas animationSheetCanvas = new Canvas(animationSheet);
		Paint paint = new Paint();
		Point eachFrameOffset = new Point();
		Rect oldFrameRect = RSLUtilities.newXYWH(0, 0, frameWidth, frameHeight);

		// The source holds one quarter turn: numFramesPerRotation columns by numFrames rows,
		// starting at (startX360, startY360). Column j, row k is drawn at column j and row k of
		// each of the four quarter blocks. With 8 columns of 32px, quarter l starts at x = l *
		// 256.
		for (int j = 0; j < numFramesPerRotation; j++) {
			for (int k = 0; k < numFrames; k++) {
				/* Advance splash window state. */
				if (introSequence != null)
					introSequence.advanceState();

				eachFrameOffset.x = frameWidth * j;
				eachFrameOffset.y = frameHeight * k;

				// Blank the old canvas
				oneFramePerFacingCanvas.drawRect(0, 0, frameWidth,
						frameHeight, paint);
				// Copy the source frame onto the throwaway bitmap
				oldFrameRect.set(startX360 + eachFrameOffset.x, startY360
						+ eachFrameOffset.y, startX360 + eachFrameOffset.x
						+ frameWidth, startY360 + eachFrameOffset.y
						+ frameHeight);
				RSLPen.drawBitmap(oneFramePerFacingCanvas, paint,
						0.0F, 0.0F, src, oldFrameRect);

				// Fix rotation
				for (int l = 0; l < 4; ++l) {
					int origWidth = oneFramePerFacing.getWidth();
					int origHeight = oneFramePerFacing.getHeight();
					// For l = 0..3 the rotations are -180, -90, 0 and 90 degrees, so quarter block
					// 2 holds the unrotated source. A 90-degree turn swaps the width and height of
					// the created bitmap, so only square frames fill their cells exactly.
					matrix.setRotate((l * 90) - 180);
					// A new bitmap is allocated for every rotated copy, 4 * numFramesPerRotation *
					// numFrames in all.
					Bitmap transformed = Bitmap.createBitmap(
							oneFramePerFacing, 0, 0, origWidth, origHeight,
							matrix, false);

					// Draw the rotated sprite
					animationSheetCanvas.drawBitmap(transformed, l
							* numFramesPerRotation * frameWidth
							+ eachFrameOffset.x, eachFrameOffset.y, paint);
				}
			}
		}

		// startX and startY stay 0 from create360FacingAnimation, so setClip indexes this sheet
		// from its origin.
		this.bmp = animationSheet;
	}

	public int getFacingFrameIndex() {
		return facingFrameIndex;
	}

	public int getNumTurnFrames() {
		return numTurnFrames;
	}

	public int getStartX360() {
		return startX360;
	}

	public int getStartY360() {
		return startY360;
	}

	@Override
	public void overwriteThis(Animation o) {
		FacingAnimation other = (FacingAnimation) o;
		// Only the turn layout is copied; facingAngleOffset and facingFrameIndex keep their
		// current values.
		numTurnFrames = other.numTurnFrames;
		angleDivisor = other.angleDivisor;
		super.overwriteThis(other);
	}

	/**
	 * Deletes the reference to the animation sheet, this heavyweight Bitmap
	 * should become ready for garbage collection.
	 */
	public void release360Animation() {
		// Clones made before this call keep their own reference to the sheet, so it stays
		// reachable while they exist.
		bmp = null;
	}

	@Override
	public void setClip(Rect r, int frameIndex) {
		// Only the position of r changes, never its size. With frameWidth 32, facingFrameIndex 5
		// and startX 0, the clip starts at x = 160.
		int currentClipX, currentClipY;
		/* The clip's x position depends on the current facing frame. */
		currentClipX = startX + (frameWidth * facingFrameIndex);
		currentClipY = startY + (frameHeight * frameIndex);
		r.offsetTo(currentClipX, currentClipY);
	}

	/**
	 * Set the way that we will be showing the tile's "facing" off to the client
	 *
	 * @param angle
	 *            Direction in degrees, 0 is due north and clockwise goes in
	 *            increasing
	 */
	public void setFacingAngle(int angle) {
		/* Fix the angle so it isn't negative, offset it so that 0 degrees is
		 * due north, and add facingAngleOffset */
		int realFacingAngle = ((int) (facingAngleOffset + angle + (angleDivisor / 2.0 + 90.0))
				+ 360) % 360;
		/* Translate angle into a frame index */
		int frameIndex = ((int) (realFacingAngle / angleDivisor) % numTurnFrames);
		// Take 32 turn frames (divisor 11.25) and offset 0. Angle 0 gives 95.625, truncated to 95,
		// and (95 + 360) % 360 = 95. Then 95 / 11.25 gives 8, so due north shows frame 8, the
		// start of the second quarter block. The half-divisor term centres each frame on its
		// angle. The +360 only lifts sums down to -360; a lower total leaves a negative remainder
		// and a negative index.
		facingFrameIndex = frameIndex;
		updateClip();
	}

	public void setFacingAngleOffset(int offsetDegrees) {
		// The offset takes effect on the next setFacingAngle call; the clip is not updated here.
		facingAngleOffset = offsetDegrees;
	}

	public void setFacingFrameIndex(int index) {
		// There is no range check here. The index should stay in 0..numTurnFrames-1, since setClip
		// multiplies it straight into an x offset.
		facingFrameIndex = index;
		updateClip();
	}
}
