package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

/**
 * A class for animating clipped bitmaps on screen
 * 
 */
public class RSLSprite {
	/**
	 * Parallel vectors share one index per animation. shadowAnimations exists only when a shadow
	 * bitmap was given. The two flipped vectors exist only after createFlippedHorizontal or
	 * cloneSprite of a flipped sprite. Every add must keep all existing vectors the same length.
	 */
	private Vector animations;
	private int currentAnimationIndex;
	private Animation currentAnimation;
	/**
	 * Animations with this will not need to be flipped
	 */
	public static final int FLIP_NONE = 0;
	/**
	 * Animations with this will be flipped in memory on the fly if they can be
	 */
	public static final int FLIP_IN_MEMORY = 1;
	/**
	 * Animations with this will use flipped versions of bitmaps provided by the user
	 */
	public static final int FLIPPED_ON_SHEET = 2;
	boolean hasShadows;
	private boolean isCurrentFlipped;
	private Vector shadowAnimations;
	private Vector flippedAnimations;
	private Vector flippedShadowAnimations;
	private Animation currentShadowAnimation;
	Bitmap animationBmpFlipped;
	Bitmap shadowBmpFlipped;
	Bitmap currentAnimationBmp;
	Bitmap currentShadowBmp;
	Bitmap animationBmp;
	Bitmap shadowBmp;
	int shadowXOffset=0;
	int shadowYOffset=0;
	
	int defaultFrameWidth;
	int defaultFrameHeight;
	
	/**
	 * A sprite requires atleast a bitmap and frame size
	 * 
	 * @param bmp Bitmap to use for this sprite
	 * @param defaultFrameWidth Frame size for animations (in a spritesheet)
	 * @param defaultFrameHeight Frame size for animations (in a spritesheet)
	 */
	public RSLSprite(Bitmap bmp, int defaultFrameWidth, int defaultFrameHeight) {
		this(bmp,null,defaultFrameWidth,defaultFrameHeight,0,0);
	}

	/**
	 * A sprite with shadows requires a both shadow and animation bitmap.
	 * The location of the shadows will be the same as the animation, so the animations should have empty space where the shadows are
	 * 
	 * @param bmp Base Bitmap to use for this sprite
	 * @param shadowBmp Bitmap to use for shadows
	 * @param defaultFrameWidth Frame size for animations (in a spritesheet)
	 * @param defaultFrameHeight Frame size for animations (in a spritesheet)
	 */
	public RSLSprite(Bitmap bmp, Bitmap shadowBmp, int defaultFrameWidth, int defaultFrameHeight) {
		this(bmp,shadowBmp,defaultFrameWidth,defaultFrameHeight,0,0);
	}

	/**
	 * A sprite with shadows requires a both shadow and animation bitmap. The shadow animations are placed at the location of the
	 * animation plus the given offsets.
	 * 
	 * @param bmp Base Bitmap to use for this sprite
	 * @param shadowBmp Bitmap to use for shadows
	 * @param defaultFrameWidth Frame size for animations (in a spritesheet)
	 * @param defaultFrameHeight Frame size for animations (in a spritesheet)
	 * @param shadowXOffset shadow x offset
	 * @param shadowYOffset shadow y offset
	 */
	public RSLSprite(Bitmap bmp, Bitmap shadowBmp, int defaultFrameWidth, int defaultFrameHeight, int shadowXOffset, int shadowYOffset) {
		animations  = new Vector(1);
	
		this.animationBmp = bmp;
		this.shadowBmp = shadowBmp;
		
		this.defaultFrameWidth = defaultFrameWidth;
		this.defaultFrameHeight = defaultFrameHeight;
		
		// Shadow support is fixed here by whether shadowBmp is null. Every later shadow branch
		// depends on this flag, so shadowAnimations is never touched when it is false.
		hasShadows = shadowBmp!=null;
		if(hasShadows) {
			shadowAnimations = new Vector();
		}
		currentAnimation = null;
		
		this.shadowXOffset = shadowXOffset;
		this.shadowYOffset = shadowYOffset;
		// The sprite starts unflipped, so the current bitmaps are the plain ones.
		currentAnimationBmp = animationBmp;
		currentShadowBmp = shadowBmp;
	}
	
	/**
	 * Add a animation to the sprite
	 * 
	 * @param rectX X value for the upper left of the animation clip rectangle
	 * @param rectY Y value for the upper left of the animation clip rectangle
	 * @param frameWidth width of clip rectangle
	 * @param frameHeight height of clip rectangle
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return the animation that was created
	 */
	public Animation addAnimation(int rectX, int rectY, int frameWidth, int frameHeight, int numFrames, int delay, int[] animationSequence, boolean looping) {
		// The shadow strip reuses the same frame size, count, sequence and delay, and is clipped
		// from the shadow sheet at the same spot plus the shadow offsets.
		SpriteAnimation newAnim = new SpriteAnimation(animationBmp, frameWidth,frameHeight,rectX,rectY,numFrames,animationSequence,delay,looping);
		animations.add(newAnim);
		if(hasShadows) {
			SpriteAnimation shadowAnim = new SpriteAnimation(shadowBmp, frameWidth,frameHeight,rectX+shadowXOffset,rectY+shadowYOffset,numFrames,animationSequence,delay,looping);
			shadowAnimations.add(shadowAnim);
		}
		//if this is the first animation created, set it as the current animation
		if(animations.size()==1) {
			setCurrentIndex(0);
		}
		
		//return the animation that was created
		return newAnim;
	}
	

	/**
	 * Add a animation to the sprite. This method uses the default width and height of the sprite sheet
	 * 
	 * @param rectX X value for the upper left of the animation clip rectangle
	 * @param rectY Y value for the upper left of the animation clip rectangle
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return the animation that was created
	 */
	public Animation addAnimation(int rectX, int rectY, int numFrames, int delay, int[] animationSequence, boolean looping) {
		return addAnimation(rectX, rectY, defaultFrameWidth, defaultFrameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * Add a animation to the sprite, as a copy of another animation
	 * 
	 * @param a1 Animation to base this one from
	 * @param a2 Shadow to base this one from
	 * @return the animation passed in as a1
	 */
	 
	public Animation addAnimation(Animation a1, Animation a2) {
		Animation newAnim;
		newAnim = a1.cloneAnimation();
		animations.add(newAnim);
		if(hasShadows) {
			Animation newShadowAnim;
			newShadowAnim = a2.cloneAnimation();
			shadowAnimations.add(newShadowAnim);
		}

		//if this is the first animation created, set it as the current animation
		if(animations.size()==1) {
			setCurrentIndex(0);
		}
		
		return a1;
	}
	
	/**
	 * Add an animation after the last one
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param frameWidth width of clip rectangle
	 * @param frameHeight height of clip rectangle
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationNextTo(Animation lastAnim, int frameWidth, int frameHeight, int numFrames, int delay, int[] animationSequence, boolean looping) {
		// Starts on the same row, right after the last strip. For example startX 32 with 4 frames
		// of width 16 gives x = 32 + 4*16 = 96.
		return addAnimation(lastAnim.numFrames*lastAnim.frameWidth+lastAnim.startX, lastAnim.startY, frameWidth, frameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * Add an animation after the last one. This method uses the default width and height of the sprite sheet
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationNextTo(Animation lastAnim, int numFrames, int delay, int[] animationSequence, boolean looping) {
		return addAnimationNextTo(lastAnim, defaultFrameWidth, defaultFrameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * Add an animation under the last one
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param frameWidth width of clip rectangle
	 * @param frameHeight height of clip rectangle
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationUnder(Animation lastAnim, int frameWidth, int frameHeight, int numFrames, int delay, int[] animationSequence, boolean looping) {
		// Same x as the last strip, one row lower. For example startY 0 with frameHeight 24 gives
		// y = 24.
		return addAnimation(lastAnim.startX, lastAnim.frameHeight+lastAnim.startY, frameWidth, frameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * Add an animation under the last one. This method uses the default width and height of the sprite sheet
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationUnder(Animation lastAnim, int numFrames, int delay, int[] animationSequence, boolean looping) {
		return addAnimationUnder(lastAnim, defaultFrameWidth, defaultFrameHeight, numFrames, delay, animationSequence,  looping);
	}
	
	/**
	 * Add an animation under the last one (on the left)
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param frameWidth width of clip rectangle
	 * @param frameHeight height of clip rectangle
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationUnderLeft(Animation lastAnim, int frameWidth, int frameHeight, int numFrames, int delay, int[] animationSequence, boolean looping) {
		// Like addAnimationUnder, but always starts at column 0 of the sheet.
		return addAnimation(0, lastAnim.frameHeight+lastAnim.startY, frameWidth, frameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * Add an animation under the last one (on the left). This method uses the default width and height of the sprite sheet
	 * 
	 * @param lastAnim Animation to put the new one next to (in a sprite sheet)
	 * @param numFrames number of frames of animation
	 * @param delay number of frames to wait before changing animation frames
	 * @param animationSequence sequence of frames 
	 * @param looping should the animation loop?
	 * @return Animation that was added to the sprite sheet
	 */
	public Animation addAnimationUnderLeft(Animation lastAnim, int numFrames, int delay, int[] animationSequence,  boolean looping) {
		return addAnimationUnderLeft(lastAnim, defaultFrameWidth, defaultFrameHeight, numFrames, delay, animationSequence, looping);
	}
	
	/**
	 * This puts an empty animation slot in the animation array. This is usually used temporarily, while objects are being loaded
	 */
	public void addEmptyAnimation() {
		// A null slot keeps indices aligned with later animations. Shadows get a matching null so
		// both vectors stay the same length. get() can therefore return null.
		animations.add(null);
		if(hasShadows) {
			shadowAnimations.add(null);
		}
	}
	
	/**
	 * Does this sprite have any flipped animations?
	 * @return Does this sprite have any flipped animations?
	 */
	public boolean canBeFlipped() {
		// True once a flipped bitmap has been set by createFlippedHorizontal or cloneSprite, even
		// if no flipped animations were built.
		return animationBmpFlipped!=null;
	}
	
	/**
	 * Create a copy of this sprite. The animations will be cloned as well, but the bitmap stays the same.
	 * 
	 * @return The cloned sprite
	 */
	public RSLSprite cloneSprite() {
		return cloneSprite(animationBmp, animationBmpFlipped);
	}

	/**
	 * Create a copy of this sprite.  The animations will be cloned as well. These new animations will be based on the new bitmaps passed in. If there are no
	 * differences between this sprite and the bitmaps passed in, call cloneSprite()
	 * 
	 * @param bmp bitmap that the new sprite should use
	 * @param animationBmpFlipped flipped bitmap that the new sprite should use
	 * @return The cloned sprite
	 */
	public RSLSprite cloneSprite(Bitmap bmp, Bitmap animationBmpFlipped) {
		// The 4-argument constructor sets the shadow offsets to 0. Animations added to the clone
		// later place their shadows with no offset.
		RSLSprite sprite = new RSLSprite(bmp, this.shadowBmp, defaultFrameWidth, defaultFrameHeight);
		sprite.animationBmpFlipped = animationBmpFlipped;
		sprite.shadowBmpFlipped = shadowBmpFlipped;
		// Copied before the setCurrentIndex at the end, so the clone selects from its flipped
		// vectors when this sprite is flipped.
		sprite.isCurrentFlipped = isCurrentFlipped;
		
		if(flippedAnimations!=null) {
			sprite.flippedAnimations = new Vector(flippedAnimations.size());
		}
		
		if(flippedShadowAnimations!=null) {
			sprite.flippedShadowAnimations = new Vector(flippedShadowAnimations.size());
		}
		
		Animation a1,a2;
		// The flipped vectors are read with the same index i, so they must hold one entry per
		// animation, as createFlippedHorizontal builds them.
		for(int i=0;i<animations.size();i++) {
			a1 = (Animation) animations.elementAt(i);
			Animation newAnimation = null;
			if(a1==null) {
				sprite.animations.add(null);
			} else {
				newAnimation = a1.cloneAnimation();
				// Only the regular and flipped animation clones are pointed at the bitmaps passed
				// in. Shadow clones get no bitmap assignment here.
				newAnimation.bmp = bmp;
				sprite.animations.add(newAnimation);
			}
			//Clone the flipped animations
			if(flippedAnimations!=null) {
				a2 = (Animation) flippedAnimations.elementAt(i);
				newAnimation = null;
				if(a2==null) {
					sprite.flippedAnimations.add(null);
				} else {
					newAnimation = a2.cloneAnimation();
					newAnimation.bmp = animationBmpFlipped;
					sprite.flippedAnimations.add(newAnimation);
				}
			}
			
			if(hasShadows) {
				a1 = (Animation) shadowAnimations.elementAt(i);
				if(a1!=null) {
					a1 = a1.cloneAnimation();
				}
				sprite.shadowAnimations.add(a1);
				//Clone the flipped shadow animations
				if(flippedShadowAnimations!=null) {

					a2 = (Animation) flippedShadowAnimations.elementAt(i);
					newAnimation = null;
					if(a2==null) {
						sprite.flippedShadowAnimations.add(null);
					} else {
						newAnimation = a2.cloneAnimation();
						sprite.flippedShadowAnimations.add(newAnimation);
					}
				}
			}
		}
		
		// Restores the same current index in the clone, picked from its flipped or unflipped
		// vectors according to the copied flag.
		sprite.setCurrentIndex(currentAnimationIndex);
		return sprite;
	}
	
		
	/**
	 * Create a horizontally flipped version of the entire set of animations, including shadows. Looping information is preserved. Frame delay and
	 * locations are preserved.
	 * 
	 * @param animationBmpFlipped Flipped version of bmp
	 * @param shadowBmpFlipped Flipped vesion of shadow bmp
	 * 
	 */
	public void createFlippedHorizontal(Bitmap animationBmpFlipped, Bitmap shadowBmpFlipped) {
		this.animationBmpFlipped = animationBmpFlipped;
		this.shadowBmpFlipped = shadowBmpFlipped;
	
		// Rebuilt from scratch on every call. Any earlier flipped animations are discarded.
		flippedAnimations = new Vector(animations.size());
		
		if(hasShadows) {
			flippedShadowAnimations = new Vector(shadowAnimations.size());
		}
		
		for(int i=0;i<animations.size();i++) {
			Animation newAnimation=null,newShadow=null,a1=null,a2=null;
			a1 = get(i);
			a2 = getShadow(i);
			
			// Empty slots stay empty in the flipped vectors so indices keep matching the unflipped
			// ones.
			if(a1==null) {  // empty animation, so put nothing in the new vectors
				flippedAnimations.add(null);
				if(hasShadows) {
					flippedShadowAnimations.add(null);
				}
				continue;  //go to the next animation
			}

            
			newAnimation = a1.cloneAnimation(animationBmpFlipped);
            
			// Assumes the flipped bitmap has the same width as the original. For example width 256
			// with a strip at 32 of 4x16 frames (ending at 96) gives a new startX of 256 - 96 =
			// 160.
			newAnimation.startX = animationBmpFlipped.getWidth()-(newAnimation.startX+newAnimation.numFrames*newAnimation.frameWidth); //mirror the strip's position on the flipped bitmap
            
			newAnimation.updateClip();
			
			if(a2!=null) {
				newShadow = a2.cloneAnimation(this.shadowBmpFlipped);
				// The shadow clip is rebuilt from the mirrored animation clip, the same size,
				// shifted by the shadow offsets. The x offset keeps its sign and is not mirrored.
				newShadow.clipRect = new Rect(newAnimation.startX+shadowXOffset,newAnimation.clipRect.top+shadowYOffset,(newAnimation.startX+shadowXOffset)+newAnimation.clipRect.width(),newAnimation.clipRect.top+shadowYOffset+newAnimation.clipRect.height());
			}

			int[] newArray = new int[newAnimation.animationSequence.length];

			// Mirroring a strip reverses frame order, so frame k of the original sits at
			// numFrames-1-k. For example 4 frames with sequence {0,1,2,3} become {3,2,1,0}.
			for(int j=0;j<newArray.length;j++) {  //flip the sequence index for the new animation
				newArray[j] = (newAnimation.numFrames-1)-newAnimation.animationSequence[j];
			}
			
			newAnimation.animationSequence = newArray;  //set the new animation's sequence to the flipped one
			flippedAnimations.add(newAnimation);//add the fipped animation to the flipped animations vector
			
			if(hasShadows) {                    //add the fipped shadow animation to the shadow animations vector           
				// This copies into the shadow's existing sequence array, which must be at least as
				// long as newArray.
				System.arraycopy(newArray,0,newShadow.animationSequence,0,newArray.length); //set the animation sequence for the new shadow to the same sequence as the animation
				flippedShadowAnimations.add(newShadow);
			}
		}
	}
	
	/**
	 * Draw a sprite
	 * 
	 * @param c Canvas to draw upon
	 * @param startX x position of the bmp on the canvas
	 * @param startY y position of the bmp on the canvas
	 * @param paint Graphics settings to apply to the bmp
	 * 
	 */
	public void draw(Canvas c, int startX, int startY, Paint paint) {
		// Throws if no animation is current, for example before any addAnimation or when the
		// current slot is empty.
		currentAnimation.draw(c, startX, startY, paint);
	}
	/**
	 * Same as draw, with the placement interpreted by the current animation's drawAligned using
	 * drawFlags.
	 */
	public void drawAligned(Canvas c, int startX, int startY, int drawFlags, Paint paint) {
		currentAnimation.drawAligned(c, startX, startY, drawFlags, paint);
	}
	
	/**
	 * Draw a certain frame from an animation in the sprite
	 * 
	 * @param c Canvas to draw upon
	 * @param frameIndex Index of the animation sequence to use
	 * @param startX x position of the bmp on the canvas
	 * @param startY y position of the bmp on the canvas
 	 * @param animationIndex index of the animation the frame is from
     * @param savedBmp bitmap to use to draw
	 * @param paint Graphics settings to apply to the bmp
	 */
	public void drawFrame(Canvas c, int startX, int startY, int animationIndex, int frameIndex, Bitmap savedBmp, Paint paint) {
		// animationIndex always refers to the unflipped vector, whatever the current flip state.
		Animation animation = (Animation) animations.elementAt(animationIndex);
		animation.drawFrame(c, startX, startY, frameIndex, savedBmp, paint);
	}
	
	/**
	 * Draw a certain frame from an animation in the sprite
	 * 
	 * @param c Canvas to draw upon
	 * @param frameIndex Index of the animation sequence to use
	 * @param startX x position of the bmp on the canvas
	 * @param startY y position of the bmp on the canvas
 	 * @param animationIndex index of the animation the frame is from
	 * @param paint Graphics settings to apply to the bmp
	 */
	public void drawFrame(Canvas c, int startX, int startY, int animationIndex, int frameIndex, Paint paint) {
		Animation animation = (Animation) animations.elementAt(animationIndex);
		animation.drawFrame(c, startX, startY, frameIndex, paint);
	}
	
	/**
	 * Draws a shadow bmp at the correct offset.
	 * 
	 * @param c Canvas to draw upon
	 * @param shadowX x position of the bmp on the canvas without offset
	 * @param shadowY y position of the bmp on the canvas without offset
 	 * @param paint Graphics settings to apply to the bmp
	 */
	public void drawShadow(Canvas c, int shadowX, int shadowY, Paint paint) {
		// Does nothing when the sprite has no shadows or the current shadow slot is empty.
		if(currentShadowAnimation!=null) {
			currentShadowAnimation.draw(c, shadowX, shadowY, paint);
		}
	}

	/**
	 * Aligned version of drawShadow
	 * 
	 * @param c Canvas to draw upon
	 * @param shadowX x position of the bmp on the canvas without offset
	 * @param shadowY y position of the bmp on the canvas without offset
 	 * @param paint Graphics settings to apply to the bmp
 	 * @param drawFlags the desired alignment
	 */
	public void drawShadowAligned(Canvas c, int shadowX, int shadowY, int drawFlags, Paint paint) {
		if(currentShadowAnimation!=null) {
			currentShadowAnimation.drawAligned(c, shadowX, shadowY, drawFlags, paint);
		}
	}
	
	/**
	 * Toggles between the flipped and unflipped versions of the current animation
	 */
	public void flip() {
		// Flipping on requires createFlippedHorizontal to have run. Otherwise setCurrentIndex
		// reads a null flipped vector.
		setAnimationFlipped(!isCurrentFlipped);
	}

	/**
	 * Returns the Animation with the specified index
	 * 
	 * @param index Index of the animation
	 * @return Animation
	 */
	public Animation get (int index) {
		return (Animation)animations.elementAt(index);
	}
	
	/**
	 * Returns the current animation. The shadow animation will have the same animation sequence index and the same delays.
	 * 
	 * @return Animation
	 */	
	public Animation getCurrentAnimation() {
		return currentAnimation;
	}

	/**
	 * Returns the current animation index
	 * 
	 * @return Animation Index
	 */
	public int getCurrentIndex() {
		return currentAnimationIndex;
	}
	
	/**
	 * Returns the current shadow animation
	 * 
	 * @return Animation
	 */	
	public Animation getCurrentShadowAnimation() {
		return currentShadowAnimation;
	}

	/**
	 * Returns height of the sprite
	 * 
	 * @return Height
	 */
	public int getHeight() {
		// Before any animation is current, this falls back to the frame size given at
		// construction.
		return currentAnimation==null?defaultFrameHeight:currentAnimation.getHeight();
	}
	
	/**
	 * Returns the shadow Animation with the specified index
	 * 
	 * @param index Index of the shadow animation
	 * @return Animation
	 */
	public Animation getShadow(int index) {
		if(hasShadows) {
			// Returns null both when the sprite has no shadows and when the slot is empty.
			return (Animation)shadowAnimations.elementAt(index);
		}
		return null;
	}
	
	/**
	 * Shortcut for the getWidth of the current animation
	 * @return Animation width
	 */
	public int getWidth() {
		return currentAnimation==null?defaultFrameWidth:currentAnimation.getWidth();
	}
	
	/**
	 * Is the sprite using a flipped animation?
	 * 
	 * @return is animation flipped
	 */
	public boolean isFlipped() {
		return isCurrentFlipped;
	}
	
	
	public int numAnimations() {
		return animations.size();
	}
	
	
	//Shortcut methods to Animation Class
	public void pause() {
		currentAnimation.pause();
	}

	public void play() {
		currentAnimation.play();
	}
	/**
	 * currentAnimationBmp and currentShadowBmp refer to the same objects as the plain or flipped
	 * fields, so those bitmaps reach recycle twice. A clone made with cloneSprite() shares these
	 * bitmaps, so recycling one sprite affects the other.
	 */
	public void recycle() {
		animationBmp.recycle();
		if(animationBmpFlipped!=null) {
			animationBmpFlipped.recycle();
			animationBmpFlipped = null;
		}
		if(shadowBmp!=null) {
			shadowBmp.recycle();
			shadowBmp=null;
		}
		if(shadowBmpFlipped!=null) {
			shadowBmpFlipped.recycle();
			shadowBmpFlipped=null;
		}
		if(currentAnimationBmp!=null) {
			currentAnimationBmp.recycle();
			currentAnimationBmp=null;
		}
		if(currentShadowBmp!=null) {
			currentShadowBmp.recycle();
			currentShadowBmp=null;
		}
	}
	
	/**
	 * Remove all the animations from the sprite
	 */
	public void removeAllAnimations() {
		// The current animation and index are left as they were. The next addAnimation makes index
		// 0 current again because the size returns to 1.
		animations.clear();
		if(shadowAnimations!=null) {
			shadowAnimations.clear();
		}
		if(flippedAnimations!=null) {
			flippedAnimations.clear();
		}
		if(flippedShadowAnimations!=null) {
			flippedShadowAnimations.clear();
		}
	}

	/**
	 * Replaces the animation bitmap with the provided one
	 * 
	 * @param bmp bitmap to use as the new animation sheet
	 */
	public void replaceBmp( Bitmap bmp) {
		//Note that this method doesn't recycle the original image
		this.animationBmp = bmp;
		// Only the regular animations are repointed. Shadows, flipped animations and
		// currentAnimationBmp keep their previous bitmaps.
		for(int i=0;i<animations.size();i++) {
			Animation a1 = (Animation) animations.elementAt(i);
			if(a1!=null) {
				a1.bmp = animationBmp;
			}
		}
	}
	
	/**
	 * Replaces the flipped animation bitmap with the provided one
	 * 
	 * @param flippedBmp bitmap to use as the new flipped animation sheet
	 */
	public void replaceBmpFlipped( Bitmap flippedBmp) {
		//Note that this method doesn't recycle the original image
		this.animationBmpFlipped = flippedBmp;
		// Requires flippedAnimations to exist, meaning createFlippedHorizontal has been called.
		for(int i=0;i<flippedAnimations.size();i++) {
			Animation a1 = (Animation) flippedAnimations.elementAt(i);
			if(a1!=null) {
				a1.bmp = animationBmpFlipped;
			}
		}
	}

	
	/**
	 * Replaces both the regular and flipped animations bitmaps the provided one
	 * 
	 * @param bmp bitmap to use as the new animation sheet
	 * @param flippedBmp bitmap to use as the new flipped animation sheet
	 */
	public void replaceBmps(Bitmap bmp , Bitmap flippedBmp) {
		replaceBmp(bmp);
		replaceBmpFlipped(flippedBmp);
	}
	
	

	/**
	 * Makes the animation with the given index current and resets it (and its shadow) to the first frame of its sequence
	 * 
	 * @param index Index of the animation
	 * @return Animation
	 */
	public Animation resetAnimation(int index) {
		Animation a1 = setCurrentIndex(index);
		// Resets the sequence position only. The delay counter is left as it is.
		a1.setAnimationSequenceIndex(0);
		
		if(hasShadows && currentShadowAnimation!=null) {
			currentShadowAnimation.setAnimationSequenceIndex(0);
		}
 		return a1;
	}


	/**
	 * Change the current animation to flipped or unflipped versions of the animation.
	 * 
	 * @param flipped Should the animation be flipped?
	 */
	public void setAnimationFlipped(boolean flipped) {
		if(isCurrentFlipped!=flipped) {
			// The flag must change before setCurrentIndex, because that method picks the flipped
			// or unflipped vector from it.
			isCurrentFlipped = flipped;
			setCurrentIndex(currentAnimationIndex);
			if(isCurrentFlipped) {
				currentAnimationBmp = animationBmpFlipped;
				currentShadowBmp = shadowBmpFlipped;
			} else {
				currentAnimationBmp = animationBmp;
				currentShadowBmp = shadowBmp;
			}
		}
	}
	
	
	/**
	 * Change the current animation to flipped or unflipped versions of the animation, but keep the timer and current frame values the same, for smooth transitions
	 * 
	 * @param flipped Should the animation be flipped?
	 */
	public void setAnimationFlippedCopyState(boolean flipped) {
		if(isCurrentFlipped!=flipped) {
			//preserve the animation state
			int index = currentAnimation.getAnimationSequenceIndex();
			int count = currentAnimation.animationDelayCounter;
			
			isCurrentFlipped = flipped;
			setCurrentIndex(currentAnimationIndex);
	
			currentAnimation.setAnimationSequenceIndex(index);
			currentAnimation.animationDelayCounter = count;
					
			if(hasShadows) {
				// The shadow gets the same position and counter so it stays in step with the
				// animation.
				currentShadowAnimation.setAnimationSequenceIndex(index);
				currentShadowAnimation.animationDelayCounter = count;
			}
			
			if(isCurrentFlipped) {
				currentAnimationBmp = animationBmpFlipped;
				currentShadowBmp = shadowBmpFlipped;
			} else {
				currentAnimationBmp = animationBmp;
				currentShadowBmp = shadowBmp;
			}
		}
		
	}
	
	/**
	 * Sets the animation sequence for the current animation and its shadow
	 * 
	 * @param animationSequence the sequence to use
	 */
	public void setAnimationSequence(int []animationSequence) {
		// The same array is handed to both, so animation and shadow follow one sequence.
		currentAnimation.setAnimationSequence(animationSequence);
		if(hasShadows) {
			currentShadowAnimation.setAnimationSequence(animationSequence);
		}
	}

	
	/**
	 * Changes the current animation
	 * 
	 * @param index index of the animation to change to
	 * @return the new current animation
	 */
	public Animation setCurrentIndex(int index) {
		// Flipped and unflipped vectors share indices, so the stored index stays valid across
		// flips.
		currentAnimationIndex = index;
		if(!isCurrentFlipped) {
			currentAnimation = (Animation) animations.elementAt(index);
			if(hasShadows) {
				currentShadowAnimation = (Animation) shadowAnimations.elementAt(index);
			}
		} else { //flipped animations hold the same info as non flipped ones, so don't change the index
			currentAnimation = (Animation) flippedAnimations.elementAt(index);
			if(hasShadows) {
				currentShadowAnimation = (Animation) flippedShadowAnimations.elementAt(index);
			}
		}
		return currentAnimation;
	}
	
	/**
	 * Update the counter for this animation.
	 * 
	 * @return the result of updating the current animation
	 */
	public boolean update() {
		// The shadow is advanced alongside the animation, but only the main animation's result is
		// returned. This throws if the current shadow slot is empty.
		if(hasShadows) {
			currentShadowAnimation.update();
		}
		return currentAnimation.update();
	}
}
