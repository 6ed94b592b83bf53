/*
 * Runs a scripted in-game tutorial on top of an ItemQueue. startTutorial builds a fixed sequence
 * of Actions, each a caption, an optional animated circle hint and a step id, then starts the
 * queue. The queue reports back through onStart, onEnd and onRemove: onEnd appends scripted
 * conveyor moves (TutorialStep) to the steps list, and runNextStep plays them one at a time,
 * advancing the queue only once the list is empty. The condiment flags are shared between onStart,
 * pollCondimentChoice and the TutorialStep condiment wait. Other code reads the current step's
 * condiment through pollCondimentChoice and getCondimentLevel.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.raltavel.RSL.Action;
import com.raltavel.RSL.Caption;
import com.raltavel.RSL.CircleTween;
import com.raltavel.RSL.ItemQueue;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.ResourceIds;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.TouchTarget;
import com.raltavel.util.NetRandom;

import java.util.ArrayList;

public class TutorialScreen implements ItemQueue.QueueListener
{
	/**
	 * Step ids travel as the first Object of each Action's payload and are read back with
	 * getFirstInt. The queue runs them in enqueue order, not numeric order: STEP_18 comes third
	 * and STEP_19 sixth.
	 */
	public static final int			STEP_0										= 0;
	public static final int			STEP_1										= 1;
	public static final int			STEP_3										= 3;
	public static final int			STEP_4										= 4;
	public static final int			STEP_5										= 5;
	public static final int			STEP_6										= 6;
	public static final int			STEP_7										= 7;
	public static final int			STEP_8										= 8;
	public static final int			STEP_9										= 9;
	public static final int			STEP_13										= 13;
	public static final int			STEP_14										= 14;
	public static final int			STEP_15										= 15;
	public static final int			STEP_16										= 16;
	public static final int			STEP_17										= 17;
	public static final int			STEP_18										= 18;
	public static final int			STEP_19										= 19;

	/**
	 * Makes startTutorial a one-shot per instance, so a second call cannot enqueue the whole
	 * script again.
	 */
	private boolean					shown										= false;
	/**
	 * Both flags are cleared by onStart for every Action. pollCondimentChoice (and STEP_9's onEnd)
	 * set condimentChosen, and the KIND_CONDIMENT wait sets condimentThrown.
	 */
	private boolean					condimentChosen								= false;
	private boolean					condimentThrown								= false;
	/**
	 * FIFO of scripted moves. Only the head is driven, by runNextStep, and it is removed once
	 * isRunning reports it finished.
	 */
	private ArrayList<TutorialStep>	steps										= new ArrayList<TutorialStep>();

	public ItemQueue				controller;

	public TutorialScreen()
	{
		synchronized (RSLMainApp.lock)
		{
			// The queue calls this object back as its QueueListener; creation and seeding both
			// happen under the shared RSLMainApp lock.
			controller = new ItemQueue(this);

			// A constant seed gives the same NetRandom sequence each time a TutorialScreen is
			// constructed.
			NetRandom.setSeed(7L);
		}
	}

	public void startTutorial()
	{
		if (shown == false)
		{
			shown = true;

			Caption cap;
			// One full-screen touch target, id 1, is shared by every Action in the script.
			TouchTarget target = TouchTarget.ofId(ScreenLayout.SCREEN_BOUNDS, 1, new Object[0]);
			// Caption area runs horizontally from the viewport's right edge to the window's left
			// edge, and vertically from a quarter of the screen height to the bottom. Captions use
			// 5/6 of its width; for example, a 300 px wide area gives 250.
			Rect tutorialRect = new Rect(ScreenLayout.VIEWPORT_RECT.right, RSLMainApp.SCREEN_HEIGHT / 4, ScreenLayout.WINDOW_RECT.left, RSLMainApp.SCREEN_HEIGHT);
			int width = (tutorialRect.width() * 5) / 6;

			// Centre of the caption area is the hint origin. The offsets use the same 29 px
			// horizontal and 21 px vertical cell steps that BoardUtilities applies to block
			// offsets. pointXLess is one cell left, pointXMore2 is 29 + 87 = 116 px (four cells)
			// right, and pointYDown/pointYUp are 42 px (two cells) below and above.
			int pointX = tutorialRect.left + (tutorialRect.width() / 2);
			int pointY = tutorialRect.top + (tutorialRect.height() / 2);

			int pointXLess = pointX - 29;
			int pointXLess2 = pointXLess - (29 * 3);
			int pointXMore = pointX + 29;
			int pointXMore2 = pointXMore + (29 * 3);

			int pointYDown = pointY + 2 * 21;
			int pointYUp = pointY - 2 * 21;

			/*
			 * Explain the goal of the game and the match 4 logic.
			 */

			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "The purpose of the game is to match food items. To make matches, you need pickup and move food so that they make a group of 4 or more. Matches simply need to be touching items and are not required to be in straight lines."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_0 }));

			/*
			 * Ask the player to move 1 cell and show the board scroll
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_SECOND, "To move, swipe your finger across the screen to the left or right, each time you will move one space.", "Movement can also be done by moving the trackball or d-pad to the left or right."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			// A radius-30 circle pauses, shrinks, slides one cell left and grows again, mimicking
			// a short swipe. Its STEP_1 id makes onEnd queue a single left shift.
			CircleTween tween = new CircleTween(pointX, pointY, 30);
			tween.queuePause(7);
			tween.queueShrink(3);
			tween.queueMoveTo(pointXLess, pointY, 7);
			tween.queueGrow(3);
			controller.enqueue(new Action(target, cap, tween, new Object[] { STEP_1 }));

			/*
			 * Ask the player to move right multiple cells using a strong swipe
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "The further you swipe your finger the further you'll move."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			tween = new CircleTween(pointX, pointY, 30);
			tween.queuePause(7);
			tween.queueShrink(3);
			tween.queueMoveTo(pointXMore2, pointY, 7);
			tween.queueGrow(3);
			// Tween travels four cells right, and STEP_18's onEnd queues one shift with argument 4
			// to match.
			controller.enqueue(new Action(target, cap, tween, new Object[] { STEP_18 }));

			/*
			 * Ask the player to pick up a piece
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_SECOND, "Next, grab some food by swiping down on the screen.", "You can also grab food by moving the trackball or d-pad down."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			tween = new CircleTween(pointX, pointY, 30);
			tween.queuePause(7);
			tween.queueShrink(3);
			tween.queueMoveTo(pointX, pointYDown, 7);
			tween.queueGrow(3);
			controller.enqueue(new Action(target, cap, tween, new Object[] { STEP_3 }));

			/*
			 * Ask the player to move a piece up and drop it
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_SECOND, "Now to put food back, simply swipe upwards on the screen.", "You can also release food by moving the trackball or d-pad up."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			tween = new CircleTween(pointX, pointY, 30);
			tween.queuePause(7);
			tween.queueShrink(3);
			tween.queueMoveTo(pointX, pointYUp, 7);
			tween.queueGrow(3);
			controller.enqueue(new Action(target, cap, tween, new Object[] { STEP_4 }));

			/*
			 * Show a 4 matching
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "You'll see that a match of 4 was made and they were cleared."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			// STEP_19 queues no moves in onEnd, so its onRemove reaches runNextStep with an empty
			// list and simply advances.
			controller.enqueue(new Action(target, cap, new Object[] { STEP_19 }));

			/*
			 * Explain the concept of stacking pieces.
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "You can grab up to 5 foods at a time, and if you grab food that is already matching vertically, you'll pick up the whole stack. Likewise, if you release food and some are matched in the stack, they'll be released together."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_5 }));

			/*
			 * Explain the concept of combos
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "After a match is made, some foods may be left disconnected and they'll move upwards. If those, in turn, make a match, they will get cleared. This will cause a COMBO which will earn extra points."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_6 }));

			/*
			 * Explain the concept of fruits
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "You might see some FRUIT on the board and fruit is bad! Fruits can't be moved, in order to get them out of the way, you need to complete a match adjacent to it using other non-fruit foods."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			cap.addPointer(Game.boardOffsetX + 261 + 14, 10);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_7 }));

			/*
			 * Explain the waiter
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "Periodically the waiter will appear from behind the counter and give you a condiment, in this case MAYONNAISE. Move over to the mayonnaise by swiping the screen in that direction."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_8 }));

			/*
			 * Explain how to use mayonnaise
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "When you're in front of the mayonnaise touch the screen to send it towards the food. Mayonnaise will clear foods within a radius of where it impacts."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_9 }));

			/*
			 * Ketchup
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "KETCHUP will clear all foods vertically. Using condiments is another way to clear fruits from the board."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_13 }));

			/*
			 * Mustard
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "MUSTARD will clear all foods horizontally. You can also press the trackball or d-pad to throw condiments. "));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_14 }));

			/*
			 * Explain the gauge
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "To the right of the screen you'll see a brown meter, each time you make a match, this meter will fill, when it reaches the top, you'll advance to the next level, and every 5 levels a new food will be added."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			cap.addPointer(ScreenLayout.WINDOW_RECT.left, ScreenLayout.WINDOW_RECT.top + (ScreenLayout.WINDOW_RECT.height() / 2));
			controller.enqueue(new Action(target, cap, new Object[] { STEP_15 }));

			/*
			 * Explain the timer
			 */
			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "To the left of the screen you'll see a red meter which is time based. When this meter fills a new row of food will be added to the top of the screen moving the other food down. If the food reaches the bottom, the game is over."));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			cap.addPointer(ScreenLayout.VIEWPORT_RECT.right, ScreenLayout.VIEWPORT_RECT.top + (ScreenLayout.VIEWPORT_RECT.height() / 2));
			controller.enqueue(new Action(target, cap, new Object[] { STEP_16 }));

			cap = new Caption(0, width, ResourceHelper.formatString(ResourceIds.StringIds.TEXT_FIRST, "Now you know how the game works, go try it out on your own!"));
			cap.alignTo(tutorialRect, cap.getWidth(), cap.getHeight(), 0, 0, 0);
			controller.enqueue(new Action(target, cap, new Object[] { STEP_17 }));

			// Starts the first Action; every later advance comes from the callbacks below.
			controller.next();
		}
	}

	/**
	 * Returns whatever the queue's update reports; all per-frame work is delegated.
	 */
	public boolean update()
	{
		return controller.update();
	}

	public void draw(Canvas canvas, Paint paint)
	{
		controller.draw(canvas, paint);
	}

	public boolean handleTouch(MotionEvent event)
	{
		return controller.onTouch(event);
	}

	@Override
	public void onStart(Action action)
	{
		// Clearing both flags per Action keeps a condiment choice or throw from one step from
		// satisfying the next step's checks.
		condimentThrown = false;
		condimentChosen = false;

		switch (action.getFirstInt())
		{
			default:
				break;
		}
	}

	/**
	 * Only queues scripted moves here; none run until runNextStep polls them. STEP_15 and STEP_16
	 * advance immediately instead, and STEP_17 leaves the tutorial.
	 */
	@Override
	public void onEnd(Action action)
	{
		switch (action.getFirstInt())
		{
			case STEP_1:
				/*
				 * Shift 1 row left
				 */
				addStep(TutorialStep.KIND_SHIFT, -1);
				break;
			case STEP_3:
				/*
				 * pick up one piece
				 */
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				break;
			case STEP_4:
				/*
				 * put down one piece
				 */
				addStep(TutorialStep.KIND_DROP, 0);
				break;
			case STEP_5:
				/*
				 * Pick up and put two pieces down
				 */
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				addStep(TutorialStep.KIND_DROP, 0);
				break;
			case STEP_6:
				/*
				 * Shift left 6 times, pick up twice and put down once
				 */
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				addStep(TutorialStep.KIND_DROP, 0);
				break;
			case STEP_7:
				/*
				 * Shift right 5 times, pick up, shift once more, pick up, then
				 * put down twice
				 */
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_COLLAPSE, 0);
				addStep(TutorialStep.KIND_DROP, 0);
				addStep(TutorialStep.KIND_DROP, 0);
				break;
			case STEP_8:
				/*
				 * shift left 5 times
				 */
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				break;
			case STEP_9:
				// pollCondimentChoice has no case for STEP_9, so the flag is set here. The
				// KIND_CONDIMENT step queued below cannot finish until condimentChosen is true.
				condimentChosen = true;
				/*
				 * throw the condiment
				 */
				addStep(TutorialStep.KIND_CONDIMENT, 0);
				break;
			case STEP_13:
				/*
				 * shift twice, throw condiment
				 */
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_SHIFT, 1);
				addStep(TutorialStep.KIND_CONDIMENT, 0);
				break;
			case STEP_14:
				/*
				 * shift left three times, throw condiment
				 */
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_SHIFT, -1);
				addStep(TutorialStep.KIND_CONDIMENT, 0);
				break;
			case STEP_15:
				/*
				 * don't do anything just advance
				 */
				controller.next();
				break;
			case STEP_16:
				/*
				 * don't do anything just advance
				 */
				controller.next();
				break;
			case STEP_17:
				// The last step clears the game overlay before switching to the title window.
				Game.clearOverlay();
				RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
				break;
			case STEP_18:
				/*
				 * Shift right 4
				 */
				addStep(TutorialStep.KIND_SHIFT, 4);
				break;
			case STEP_19:
				break;
			default:
				break;
		}
	}

	@Override
	public void onRemove(Action action)
	{
		// Each step that may have queued moves hands control to runNextStep. STEP_0 just advances,
		// and STEP_15, STEP_16 and STEP_17 hit default because onEnd already advanced or left.
		switch (action.getFirstInt())
		{
			case STEP_1:
			case STEP_3:
			case STEP_13:
			case STEP_14:
			case STEP_18:
			case STEP_19:
			case STEP_4:
			case STEP_5:
			case STEP_6:
			case STEP_7:
			case STEP_8:
			case STEP_9:
				runNextStep();
				break;
			case STEP_0:
				/*
				 * Advance to the next step,
				 */
				controller.next();
				break;
			default:
				break;
		}
	}

	/**
	 * Constant answers: the tutorial never reports itself locked, and isReady below always reports
	 * ready.
	 */
	public boolean isLocked()
	{
		return false;
	}

	/**
	 * Yields 0, 1 or 2 for STEP_13, STEP_14 and STEP_8, and -1 otherwise. The choice is consumed:
	 * during STEP_14 the first call returns 1 and later calls return -1 until onStart clears
	 * condimentChosen. controller.current must be non-null when this is called.
	 */
	public int pollCondimentChoice()
	{
		int choice = -1;

		if (!condimentChosen)
		{
			switch (controller.current.getFirstInt())
			{
				case STEP_13 /* KETCHUP */:
					choice = 0;
					condimentChosen = true;
					break;
				case STEP_14 /* MUSTARD */:
					choice = 1;
					condimentChosen = true;
					break;
				case STEP_8 /* MAYO */:
					choice = 2;
					condimentChosen = true;
					break;
			}
		}

		return choice;
	}

	/**
	 * Maps the same three steps to levels 5, 2 and 3, or 0 otherwise. Unlike pollCondimentChoice,
	 * it changes no state and can be called repeatedly.
	 */
	public int getCondimentLevel()
	{
		int level = 0;

		switch (controller.current.getFirstInt())
		{
			case STEP_13 /* KETCHUP */:
				level = 5;
				break;
			case STEP_14 /* MUSTARD */:
				level = 2;
				break;
			case STEP_8 /* MAYO */:
				level = 3;
				break;
		}

		return level;
	}

	public boolean isReady()
	{
		return true;
	}

	/**
	 * Declared as an inner class so isRunning can read the outer condiment flags.
	 */
	class TutorialStep
	{
		public static final int	KIND_COLLAPSE		= 0;
		public static final int	KIND_DROP		= 1;
		public static final int	KIND_SHIFT		= 2;
		public static final int	KIND_CONDIMENT		= 3;
		int						kind;
		int						argument;
		boolean					started;

		public TutorialStep(int kind, int argument)
		{
			this.kind = kind;
			this.argument = argument;
			this.started = false;
		}

		/**
		 * KIND_CONDIMENT has no case, so performing it does nothing; that step only waits for the
		 * throw to resolve.
		 */
		public void perform()
		{
			switch (kind)
			{
				case KIND_COLLAPSE:
					Conveyor.collapseColumn();
					break;
				case KIND_DROP:
					Conveyor.dropHeld(false);
					break;
				case KIND_SHIFT:
					Conveyor.shift(argument);
					break;
			}
		}

		/**
		 * The first call performs the move and returns true no matter what, so every step needs at
		 * least two calls to finish. Later calls poll the completion test for the step's kind.
		 */
		public boolean isRunning()
		{
			if (started == false)
			{
				perform();
				started = true;
				return true;
			}

			switch (kind)
			{
				case KIND_COLLAPSE:
					if (Conveyor.isSettled())
						return false;
					break;
				case KIND_DROP:
					if (Game.isBoardEmpty())
						return false;
					break;
				case KIND_SHIFT:
					if (Conveyor.isMoving() == false)
						return false;
					break;
				case KIND_CONDIMENT:
					// The condiment has to be chosen, thrown and resolved
					if (condimentThrown && condimentChosen && Game.popup == null && Game.isBoardEmpty())
						return false;

					// Until the throw is seen, each poll asks advanceMeter to launch the popup,
					// which happens only while the conveyor column matches the popup's column.
					// Once the popup reports STATE_FALLING, the throw is marked done.
					if (condimentThrown == false && Game.popup != null)
					{
						BoardUtilities.advanceMeter();

						if (Game.popup.state == FallingItem.STATE_FALLING)
							condimentThrown = true;
					}
					break;
			}

			return true;
		}
	}

	/**
	 * With an empty list this advances the queue and returns false; otherwise it polls the head,
	 * drops it when finished, and returns true. Trace for a single SHIFT: the first call performs
	 * it, the second removes it once the conveyor stops, and the third finds the list empty and
	 * calls next.
	 */
	public boolean runNextStep()
	{
		boolean next = false;

		if (steps.size() == 0)
		{
			controller.next();
		}
		else
		{
			if (steps.get(0).isRunning() == false)
			{
				steps.remove(0);
			}

			next = true;
		}

		return next;
	}

	/**
	 * Appends to the tail, so moves run in the order onEnd adds them; callers ignore the returned
	 * step.
	 */
	private TutorialStep addStep(int kind, int arg)
	{
		TutorialStep s = new TutorialStep(kind, arg);
		steps.add(s);
		return s;
	}
}
