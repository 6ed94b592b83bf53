/*
 * Plays the tutorial as a new user: tapping Play asks the first-play question, Yes starts it, and
 * the screen centre is tapped whenever a step waits. The loop records each step's number once, in
 * order. It also notes the conveyor's column at step 1 and at step 18. After the overlay closes,
 * the main menu is current again, and the Tutorial item reopens the tutorial at step 0.
 * waitingStep decides when a tap would be accepted.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.raltavel.fastFoodMayhemLite.StartRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;

import com.raltavel.RSL.Action;
import com.raltavel.RSL.AppPreferences;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A new user plays the tutorial: Yes on the first-play question, a tap for each step, back to the menu; then the menu's Tutorial item opens it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartRunner.ShadowDeviceSurfaceView.class, StartRunner.ShadowDeviceClock.class}, qualifiers = "w480dp-h320dp-land-mdpi")
public class TutorialTest {
	private fastFoodMayhemAndroid app;

	@Test
	public void yesOnTheFirstPlayQuestionRunsEveryStepThenTheMenuItemOpensItAgain() throws Exception {
		app = StartRunner.start(120000);
		// On a fresh start this flag is set, which is what makes the first Play ask the question.
		assertTrue(AppPreferences.wantsTutorial);

		tapMenuItem(0);
		Intent question = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionAlert.class.getName(), question.getComponent().getClassName());
		Robolectric.buildActivity(QuestionAlert.class, question).setup().get().findViewById(ResourceIds.ViewIds.yesButton).performClick();

		List<Integer> steps = new ArrayList<Integer>();
		// columnAfterStep1 stays -1 until step 18 is first seen, so only its first reading is
		// kept.
		int column = 0, columnAfterStep1 = -1;
		boolean started = false;
		long end = System.currentTimeMillis() + 300000;
		// The loop ends once the overlay has appeared and then gone. started keeps it from ending
		// before the overlay first shows. 300000 ms is the cap.
		while (!(started && Game.overlay == null) && System.currentTimeMillis() < end) {
			run(10);
			started |= Game.overlay != null;
			Action step = waitingStep();
			if (step == null)
				continue;
			// A step stays current over several taps, so only a change from the last recorded step
			// is added.
			if (steps.isEmpty() || steps.get(steps.size() - 1) != step.getFirstInt())
				steps.add(step.getFirstInt());
			if (step.getFirstInt() == TutorialScreen.STEP_1)
				column = Conveyor.getColumn();
			if (step.getFirstInt() == TutorialScreen.STEP_18 && columnAfterStep1 < 0)
				columnAfterStep1 = Conveyor.getColumn();
			// The centre of the 480 x 320 surface, (240, 160).
			tap(StartRunner.WIDTH / 2, StartRunner.HEIGHT / 2);
		}
		// Step 18 comes right after 1 and step 19 after 4. Steps 2, 10, 11 and 12 are never waited
		// on in this run.
		assertEquals(Arrays.asList(0, 1, 18, 3, 4, 19, 5, 6, 7, 8, 9, 13, 14, 15, 16, 17), steps);
		// Between step 1 and step 18 the conveyor moves one column left: for example, 5 at step 1
		// gives 4.
		assertEquals(column - 1, columnAfterStep1);
		assertNull(Game.overlay);
		assertSame(fastFoodMayhemAndroid.mTitleWindow, RSLMainApp.currentWindow);

		// Item 2 is the menu's Tutorial entry; it reopens the tutorial without the question.
		tapMenuItem(2);
		waitFor(() -> waitingStep() != null);
		assertSame(fastFoodMayhemAndroid.mGameWindow, RSLMainApp.currentWindow);
		assertEquals(TutorialScreen.STEP_0, waitingStep().getFirstInt());
	}

	/** The tutorial's current step while it waits for a touch, else null. */
	private static Action waitingStep() {
		// Read once into a local, so the null check and the use see the same overlay.
		TutorialScreen tutorial = Game.overlay;
		Action step = tutorial == null ? null : tutorial.controller.current;
		// Null also while the window isn't active, for example during a transition, when a tap
		// wouldn't reach the step.
		return step == null || step.isPending() || step.isFinished() || !RSLMainApp.currentWindow.isActive() ? null : step;
	}

	private void tapMenuItem(int item) throws InterruptedException {
		// Waits until the menu is current, active and not transitioning, and the item's rect has a
		// non-negative left edge, before tapping that rect's centre.
		waitFor(() -> RSLMainApp.currentWindow == fastFoodMayhemAndroid.mTitleWindow && RSLMainApp.currentWindow.isActive()
				&& !RSLMainApp.isTransitioning() && MainMenuWindow.buttonRects[item].left >= 0);
		Rect button = MainMenuWindow.buttonRects[item];
		tap(button.centerX(), button.centerY());
		run(10);
	}
}
