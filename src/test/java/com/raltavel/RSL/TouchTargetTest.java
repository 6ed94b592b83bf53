/*
 * Checks that a TouchTarget built by ofId from a rectangle and an action matches a MotionEvent
 * only when both the action and the point agree.
 */
package com.raltavel.RSL;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTargetTest {
	private static MotionEvent touch(int action, float x, float y) {
		// The down time, event time and meta state are all zero, so only the action and the
		// coordinates set the event apart.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void matchesOnlyItsActionInsideItsArea() {
		TouchTarget target = TouchTarget.ofId(new Rect(10, 10, 100, 50), MotionEvent.ACTION_UP);
		assertTrue(target.matches(touch(MotionEvent.ACTION_UP, 20, 20)));
		// (20, 20) lies inside Rect(10, 10, 100, 50), so only the wrong action fails the match.
		assertFalse(target.matches(touch(MotionEvent.ACTION_DOWN, 20, 20)));
		// The action is right, but x = 120 lies past the right edge at 100.
		assertFalse(target.matches(touch(MotionEvent.ACTION_UP, 120, 20)));
	}

}
