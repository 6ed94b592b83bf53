/*
 * Runs one static 2D camera: a focus point, from which updateViewport derives the world-space
 * viewport that applyTransform, toScreenX and toScreenY use to map world coordinates to the
 * screen. Pans are started by panTo, panToPrecise or queued waypoints, and each call to update
 * advances them by one frame. Each update steps the current position toward the target, sets the
 * focus, counts down a ten-frame pause, and only then takes the next waypoint. init must run
 * first, because viewSize, limits and margins stay null until it does. A shake offset in shiftX
 * and shiftY moves the viewport and decays inside update.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.raltavel.util.TrigTables;

import java.util.Vector;

public class Camera {
	/**
	 * Bit values, so getClipFlags can combine several with |.
	 */
	public final static int CLIP_NONE = 0, CLIP_LEFT = 1, CLIP_RIGHT = 2, CLIP_TOP = 4, CLIP_BOTTOM = 8;
	public final static int MODE_SNAP = 0, MODE_EASE = 1;
	/**
	 * focus is the world point the viewport is centered on; target is where the current pan ends.
	 */
	private static int focusX, focusY, targetX, targetY;
	/**
	 * Doubles, so fractional per-frame velocities build up without rounding loss between frames.
	 */
	private static double currentX, currentY, velocityX, velocityY;
	/**
	 * Compared against toScreenX and toScreenY results, so it is in screen space, not world space.
	 */
	private static Rect margins;
	private static Rect viewSize;
	/**
	 * World-space rectangle that is visible. updateViewport rebuilds it from focus, shift and
	 * viewSize.
	 */
	public static Rect viewport = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	public static final int[] SPEEDS = { 15, 25, 45 };
	public static Rect limits;
	/**
	 * Frames that update keeps returning true after a pan arrives, before it takes the next
	 * waypoint.
	 */
	public static int pauseFrames;
	public static int shiftX = 0, shiftY = 0;
	private static int speed = SPEEDS[1];
	public static Vector waypoints = new Vector();
	private static boolean snapPending = false;

	public static void init() {
		viewSize = GraphicsUtils.rectFromSize(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		limits = GraphicsUtils.rectFromSize(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		margins = GraphicsUtils.rectFromSize(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	}

	/**
	 * shrinkFactor is 2 - shrink. For example, shrink 0.8 gives 1.2, so the view becomes 1.2 times
	 * the screen on each axis, and a focusX of 500 becomes 400 (the int result is truncated).
	 */
	public static void applyZoom(float shrink) {
		float shrinkFactor = (1 - shrink) + 1;
		setViewSize(0, 0, Math.round(RSLMainApp.SCREEN_WIDTH * shrinkFactor), Math.round(RSLMainApp.SCREEN_HEIGHT * shrinkFactor));
		viewport.set(viewport.left, viewport.top, viewport.left + Math.round(RSLMainApp.SCREEN_WIDTH * shrinkFactor), viewport.top + Math.round(RSLMainApp.SCREEN_HEIGHT * shrinkFactor));
		focusX *= shrink;
		focusY *= shrink;
	}

	public static void restartPan(int amount) {
		panTo(targetX, targetY, amount);
	}

	/**
	 * The speed in amount is split into x and y parts along the line from the current view center
	 * to (x, y).
	 */
	public static void panTo(int x, int y, int amount) {
		targetX = x;
		targetY = y;
		currentX = viewport.left + (viewSize.width() / 2);
		currentY = viewport.top + (viewSize.height() / 2);
		// angle in degrees from the target toward the view center
		int angle = TrigTables.atan2((viewport.left + viewSize.width() / 2) * 1000 - x * 1000,
				(viewport.top + viewSize.height() / 2) * 1000 - y * 1000);
		// The angle points from the target toward the center, so negating the sine and cosine
		// gives motion toward the target.
		velocityX = -amount * Math.sin(Math.toRadians(angle));
		velocityY = -amount * Math.cos(Math.toRadians(angle));
		pauseFrames = 10;
		// A plain pan cancels any snap left pending by panToAndSnap.
		snapPending = false;
	}

	public static void setLimits(int x, int y) {
		limits.set(0, 0, x, y);
	}

	public static void setLimits(int left, int top, int right, int bottom) {
		limits.set(left, top, right, bottom);
	}

	/**
	 * Points are queued in order; update takes the first one once panning and the pause have
	 * finished.
	 */
	public static void addWaypoint(int x, int y, boolean wait) {
		waypoints.addElement(new Point(x, y));
	}

	public static void applyTransform(Canvas canvas) {
		// Shifts drawing so the world point at the viewport's top-left lands at the canvas origin.
		canvas.translate(-viewport.left, -viewport.top);
	}

	public static void setLimits(Rect range) {
		limits.set(range);
	}

	public static int toScreenX(int tileX) {
		return tileX - Camera.viewport.left + shiftX;
	}

	public static void snapToTarget() {
		// Jumps straight to the target, so isPanning turns false. The viewport only moves on the
		// next updateViewport call.
		currentX = targetX;
		currentY = targetY;
		setFocus((int) Math.round(currentX), (int) Math.round(currentY));
	}

	public static void setMargins(int clipX, int clipY) {
		// Insets viewSize by clipX and clipY on each side. For example, 480x320 with 40 and 30
		// gives (40, 30, 440, 290).
		margins.set(viewSize.left + clipX, viewSize.top + clipY, viewSize.right - clipX, viewSize.bottom - clipY);
	}

	public static void panToAndSnap(int x, int y, int amount) {
		panTo(x, y, amount);
		// The flag is set after panTo because panTo clears it.
		snapPending = true;
	}

	public static void setMargins(Rect range) {
		margins.set(range);
	}

	public static boolean isVisible(int centerX, int centerY, int width, int height) {
		int xMargin = width / 2;
		int yMargin = height / 2;
		// Builds the object's box from its center and half sizes. Rect.intersects needs real
		// overlap, so a box that only touches an edge is not visible.
		return viewport.intersects(centerX - xMargin, centerY - yMargin, centerX + xMargin,
				centerY + yMargin);
	}

	public static int toScreenY(int tileY) {
		return tileY - Camera.viewport.top + shiftY;
	}

	/**
	 * Tests a viewport-sized box centered at (x, y) against limits. Left wins over right and top
	 * wins over bottom. With width 480, x = 200 and limits.left = 0, left is -40, so only
	 * CLIP_LEFT is set.
	 */
	public static int getClipFlags(int x, int y) {
		int result = 0;
		int left = x - (viewport.width() / 2);
		int right = x + (viewport.width() / 2);
		int top = y - (viewport.height() / 2);
		int bottom = y + (viewport.height() / 2);
		if (left <= limits.left) result |= CLIP_LEFT;
		else if (right >= limits.right) result |= CLIP_RIGHT;
		if (top <= limits.top) result |= CLIP_TOP;
		else if (bottom >= limits.bottom) result |= CLIP_BOTTOM;
		return result;
	}

	public static void panToPrecise(int x, int y, int amount) {
		targetX = x;
		targetY = y;
		currentX = viewport.left + (viewSize.width() / 2);
		currentY = viewport.top + (viewSize.height() / 2);
		// Math.atan2 takes dx first, so the angle is measured from the y axis. For a current point
		// (100, 100) and a target of (100, 200), the angle is pi, velocityX is about 0 and
		// velocityY is +amount.
		double angle = Math.atan2(currentX - targetX, currentY - targetY);
		velocityX = -amount * (Math.sin(angle));
		velocityY = -amount * (Math.cos(angle));
		pauseFrames = 10;
		snapPending = false;
	}

	public static void setViewSize(int left, int top, int width, int height) {
		viewSize.set(left, top, width, height);
	}

	public static void setViewSize(Rect range) {
		viewSize.set(range);
	}

	public static boolean isPanning() {
		// Compares the int target with the double current position. It stays true until update's
		// min or max clamp lands exactly on the target.
		return targetX != currentX || targetY != currentY;
	}

	public static void setShiftX(int x) {
		shiftX = x;
	}

	public static void setFocus(int x, int y) {
		focusX = x;
		focusY = y;
	}

	public static void panToPreciseAndSnap(int x, int y, int amount) {
		panToPrecise(x, y, amount);
		snapPending = true;
	}

	/**
	 * Advances the camera by one frame. Returns true while it is moving,
	 * pausing or starting on the next waypoint.
	 */
	public static boolean update() {
		boolean result = false;
		if (isPanning()) {
			// The min or max, picked by the sign of the velocity, stops overshoot. For example, 95
			// + 25 with a target of 100 gives 100.
			if (velocityX > 0) currentX = Math.min(currentX + velocityX, targetX);
			else currentX = Math.max(currentX + velocityX, targetX);
			if (velocityY > 0) currentY = Math.min(currentY + velocityY, targetY);
			else currentY = Math.max(currentY + velocityY, targetY);
			// snapPending is cleared right after, so margin fitting applies only on the first
			// frame of a snap pan.
			if (snapPending) setFocusWithinMargins((int) Math.round(currentX), (int) Math.round(currentY + shiftY));
			else setFocus((int) Math.round(currentX), (int) Math.round(currentY + shiftY));
			snapPending = false;
			result = true;
		} else if (pauseFrames > 0) {
			pauseFrames--;
			result = true;
		} else if (!waypoints.isEmpty()) {
			Point nextTarget = (Point) waypoints.elementAt(0);
			// panTo also resets pauseFrames to 10. removeElement drops the first equal Point,
			// which is the one just read.
			panTo(nextTarget.x, nextTarget.y);
			waypoints.removeElement(nextTarget);
			updateViewport(shiftX, shiftY);
			result = true;
		}
		updateViewport(shiftX, shiftY);
		// shake offsets alternate sign and decay toward zero
		if (shiftX != 0) {
			if (shiftX > 0) shiftX--;
			shiftX = -shiftX;
		}
		if (shiftY != 0) {
			if (shiftY > 0) shiftY--;
			shiftY = -shiftY;
		}
		return result;
	}

	public static int getCenterX() {
		// Subtracts the shake shift to report the unshaken center.
		return Camera.viewport.left + viewSize.width() / 2 - shiftX;
	}

	public static void setShiftY(int y) {
		shiftY = y;
	}

	/**
	 * Sets the focus, then adjusts it against the margin rectangle.
	 */
	public static void setFocusWithinMargins(int x, int y) {
		// The focus is converted to screen coordinates to test it against margins. With viewSize
		// width 480 and margins.left 100, a screen x of 50 moves focusX right by 240 - 100 = 140.
		// A point inside the margins resets the focus to the current viewport center.
		focusX = x;
		focusY = y;
		x = Camera.toScreenX(focusX);
		y = Camera.toScreenY(focusY);
		if (x < margins.left) focusX += viewSize.width() / 2 - margins.left;
		else if (x > margins.right) focusX -= margins.right - viewSize.width() / 2;
		else focusX = viewport.left + viewSize.width() / 2;
		if (y < margins.top) focusY += viewSize.height() / 2 - margins.top;
		else if (y > margins.bottom) focusY -= margins.bottom - viewSize.height() / 2;
		else focusY = viewport.top + viewSize.height() / 2;
	}

	public static int getCenterY() {
		return viewport.top + viewSize.height() / 2 - shiftY;
	}

	public static void setSpeedLevel(int speed) {
		// Only 0 to 2 are valid; any other index throws ArrayIndexOutOfBoundsException.
		Camera.speed = SPEEDS[speed];
	}

	public static void scrollBy(int x, int y) {
		// Clamps the focus so the view stays inside limits. With limits 0 to 1000 and view width
		// 480, focusX stays within 240 to 760.
		int newX = GraphicsUtils.clampInt(limits.left + viewSize.width() / 2, focusX + x, limits.right - viewSize.width() / 2);
		int newY = GraphicsUtils.clampInt(limits.top + viewSize.height() / 2, focusY + y, limits.bottom - viewSize.height() / 2);
		setFocus(newX, newY);
	}

	public static void reset() {
		focusX = 0;
		focusY = 0;
		targetX = 0;
		targetY = 0;
		currentX = 0;
		currentY = 0;
		velocityX = 0;
		velocityY = 0;
		pauseFrames = 0;
		// viewSize is null until init runs.
		if (viewSize != null) viewport.set(viewSize);
		shiftX = 0;
		shiftY = 0;
		waypoints.removeAllElements();
	}

	public static void setSpeed(int rate) {
		speed = rate;
	}

	public static void panTo(int x, int y) {
		panTo(x, y, speed);
	}

	public static int getSpeed() {
		return speed;
	}

	public static void panToPrecise(int x, int y) {
		panToPrecise(x, y, speed);
	}

	public static void resetViewSize() {
		viewSize.set(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	}

	/**
	 * The parameters hide the static shift fields with the same values. A viewport past a limit is
	 * pushed back flush with that edge.
	 */
	private static void updateViewport(int shiftX, int shiftY) {
		viewport.left = focusX + shiftX - viewSize.width() / 2;
		viewport.right = focusX + shiftX + viewSize.width() / 2;
		viewport.top = focusY + shiftY - viewSize.height() / 2;
		viewport.bottom = focusY + shiftY + viewSize.height() / 2;
		if (viewport.left < limits.left) {
			// If the shake points inward and there is room, the shake offset from the edge is
			// kept. For example, limits 0 to 1000, width 480, focus 100 and shift 5 give left
			// -135, which becomes 5 to 485.
			if (shiftX > 0 && (limits.width() - viewport.width()) > shiftX) {
				viewport.left = limits.left + shiftX;
				viewport.right = viewport.left + viewSize.width();
			} else {
				viewport.right = limits.left + viewSize.width();
				viewport.left = limits.left;
			}
		} else if (viewport.right > limits.right) {
			if (shiftX < 0 && (limits.width() - viewport.width()) > -shiftX) {
				viewport.right = limits.right + shiftX;
				viewport.left = viewport.right - viewSize.width();
			} else {
				viewport.right = limits.right;
				viewport.left = viewport.right - viewSize.width();
			}
		}
		if (viewport.top < limits.top) {
			if (shiftY > 0 && (limits.height() - viewport.height()) > shiftY) {
				viewport.top = limits.top + shiftY;
				viewport.bottom = viewport.top + viewSize.height();
			} else {
				viewport.bottom = limits.top + viewSize.height();
				viewport.top = limits.top;
			}
		} else if (viewport.bottom > limits.bottom) {
			if (shiftY < 0 && (limits.height() - viewport.height()) > -shiftY) {
				viewport.bottom = limits.bottom + shiftY;
				viewport.top = viewport.bottom - viewSize.height();
			} else {
				viewport.bottom = limits.bottom;
				viewport.top = viewport.bottom - viewSize.height();
			}
		}
	}
}
