/*
 * Runs a menu scene with two sets of four slide-in buttons on the left and a paged score panel on
 * the right. Button choices, arrow taps and direction keys only set shared static state (selected
 * item, menu mode, slide offsets, transition timer); update advances that state each tick, and
 * onDraw paints it. Leaving the main menu, or pressing back in the other menu, slides every button
 * out. When the last button is fully off-screen, update flips the menu mode and slides the other
 * set in. The panel shows one of eight text rows, switched midway through a ten-tick transition,
 * and layoutButtons must run before onActivate, update or drawing, since those index buttonRects.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.AppPreferences;
import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.ResourceIds;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.DeviceConfig;
import com.raltavel.RSL.Scene;
import com.raltavel.RSL.TextStyle;
import com.raltavel.util.NetRandom;

public class MainMenuWindow extends Scene
{		
	/**
	 * Index of the highlighted button; it becomes -1 after a touch that hits no button, which
	 * leaves every button unhighlighted and makes activateSelection do nothing.
	 */
	static int selectedItem = 0;
	
	
	/**
	 * Sized by menuLabelsMain but also indexed by the alternate labels in drawButtons, so the
	 * alternate label array must not be longer.
	 */
	static Rect buttonRects[]; // in order from top to bottom
	static Rect panelRect;
	static Rect leftArrowRect;
	static Rect rightArrowRect;
	
	protected static final int slotKindZero =0;
	protected static final int slotKindOne = 1;
	protected static final int slotKindTwo = 2;
	protected static final int slotKindThree = 3;
	
	protected static final int rowKindZero =0;
	protected static final int rowKindOne = 1;
	protected static final int rowKindTwo = 2;
	protected static final int rowKindThree = 3;

	public static final int modeZero = 0;
	public static final int modeOne = 1;
	protected static final int maxRowCount = 4;

	
	public static final String menuLabelsMain[] = ResourceHelper.getStringArray(R.array.main_menu_labels);
	public static final String menuLabelsAlt[] = ResourceHelper.getStringArray(R.array.mode_menu_labels);
	
	public static final String alertMessages[][] = {
		ResourceHelper.getStringArray(R.array.first_alert_names),
		ResourceHelper.getStringArray(R.array.second_alert_names)
	};
	
	/**
	 * cellStyles, cellTags and cellColors are parallel, with one entry per panel slot; their
	 * length of ten also sets the width of every rowTexts row.
	 */
	private static TextStyle cellStyles[] =  {
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL, 
		ScreenLayout.FONT_LABEL
	};
	
	private static int cellTags[] = {
		-1,
		-1,
		-1,
		-1,
		-1,
		-1,
		-1,
		-1,
		-1,
		-1
	};

	private static int cellColors[] = {
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK
	};

	public static int visibleRows = 5;
	
	/**
	 * Slots 2 to 6 hold the five ranked entries; with lastSlot at 6, infoSlot is 8 and hintSlot is
	 * 9, leaving 7 as a blank spacer. Static initializers run in order, so lastSlot must stay
	 * declared before these.
	 */
	private static int firstSlot = 2;
	private static int lastSlot = 6;
	private static  int infoSlot = lastSlot+2;
	private static  int hintSlot = infoSlot+1;

	protected static final String blankText = ResourceHelper.getString(R.string.no_score);

	/**
	 * Per-button horizontal offset added to buttonRects when drawing, and the number of ticks each
	 * button waits before it moves.
	 */
	protected static int slideOffsets[] = new int[menuLabelsMain.length];
	protected static int slideDelays[] = new int[menuLabelsMain.length];

	public static boolean inMainMenu = true;
	
	/**
	 * transitionTimer counts down from 10 during a panel row change, and pendingStep holds the row
	 * direction (-1 or 1) applied halfway through; rowSlideOffset and rowAlpha are recomputed from
	 * the timer on each update.
	 */
	static int transitionTimer = 0;
	static int rowSlideOffset = 0;
	static int pendingStep = 0;
	static int rowAlpha = 255;
	
	/**
	 * Flags and counts per alert group and index; showPendingAlerts displays each flagged entry
	 * once, showing its count plus one, and then clears the flag.
	 */
	public static boolean pendingAlerts[][] = new boolean[2][maxRowCount];
	public static int alertCounts[][] = new int[][] {
		{100,100,100,100},
		{100,100,100,100}
	};
	
	/**
	 * Eight rows, built once: even rows hold high scores and odd rows best combos, with row i
	 * describing mode label i/2.
	 */
	private String[][] rowTexts;
	
	private int currentRow;

	@Override
	public void onActivate() {
				
		// Resets to the main menu layout, builds rows if needed and shows queued alerts;
		// setMenuMode needs buttonRects already built by layoutButtons.
		ScreenLayout.SCREEN_BOUNDS = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		
		MainMenuWindow.setMenuMode(true);
		
		initScoreRows(); 
		showPendingAlerts();
		
	}
	
	public void initScoreRows() {
		if (rowTexts == null) {
			rowTexts = new String[8][];
			for (int i=0; i<rowTexts.length; i++) {
				rowTexts[i] = new String[cellTags.length];
				
				// Example: row 3 gets the best combo title for menuLabelsAlt[1] and, below, the
				// value of GameSettings.bestCombos[1]; a stored value of zero or less shows
				// blankText instead.
				int lineId = (i%2 == 0 ? R.string.high_score_title : R.string.best_combo_title); 
				rowTexts[i][0] = ResourceHelper.formatString(lineId, menuLabelsAlt[i/2]);
				rowTexts[i][1] = "";
				for (int j = firstSlot; j <= lastSlot; j++)
					rowTexts[i][j] = ResourceHelper.getString(R.string.empty_slot);
				rowTexts[i][7] = "";
				String bestScoreText = (i%2==0 ? (GameSettings.highScore[i/2] > 0 ? ("" + GameSettings.highScore[i/2]) : (blankText)) : (GameSettings.bestCombos[i/2] > 0 ? ("" + GameSettings.bestCombos[i/2]) : (blankText)));
				rowTexts[i][infoSlot] = ResourceHelper.formatString(R.string.best_value_format,bestScoreText);
			    rowTexts[i][hintSlot] = ResourceHelper.getString(R.string.no_rank);
			}
		}
		
	}

	
	public void layoutButtons()
	{
		buttonRects = new Rect[menuLabelsMain.length];
			
		// Centers the button stack with 15 pixel gaps, then shifts it 30 down. Example: for a
		// height of 480 and four buttons 60 high, the stack is 4*60+3*15 = 285 and (480-285)/2 =
		// 97, so the first button top is 127 below the screen rect top.
		int yCursor = 
			ScreenLayout.SCREEN_RECT.top+30+((ScreenLayout.SCREEN_RECT.height() - 
					(buttonRects.length*GameAssets.menuButtonActiveBitmap.getHeight() + (buttonRects.length-1)*15))/2); 
		
		for (int i=0; i<buttonRects.length; i++)
		{	
			// Width 1 is a placeholder; setMenuMode and resetSlidePositions set left and right
			// from the button bitmap width.
			buttonRects[i] = GraphicsUtils.rectFromSize(0,yCursor,1,GameAssets.menuButtonActiveBitmap.getHeight()); 
			yCursor += GameAssets.menuButtonActiveBitmap.getHeight()+15;
		}
		
		// The panel starts 10 pixels right of the button column and 10 below the title, with a 5
		// pixel right inset.
		panelRect = new Rect(GameAssets.menuButtonActiveBitmap.getWidth()+5+5, GameAssets.titleBitmap.getHeight()+5+5, ScreenLayout.SCREEN_RECT.right-5, ScreenLayout.SCREEN_RECT.bottom);
		
		// Arrow hit areas pad the arrow bitmap by 10 on every side and sit 85 in from the panel
		// edges, so taps slightly outside the image still count.
		leftArrowRect = GraphicsUtils.rectFromSize(panelRect.left+85-10, panelRect.top-10, 
				GameAssets.leftArrowAnimation.getWidth()+(10*2), GameAssets.leftArrowAnimation.getHeight()+(10*2));
		rightArrowRect = GraphicsUtils.rectFromSize(panelRect.right-85-GameAssets.rightArrowAnimation.getWidth()-10, panelRect.top-10, 
				GameAssets.rightArrowAnimation.getWidth()+(10*2), GameAssets.rightArrowAnimation.getHeight()+(10*2));

		
	}
	
	
	@Override
	public boolean dispatchKey(int key, KeyEvent event)
	{
		
		
		switch (key)
		{
		case KeyEvent.KEYCODE_BACK:
			
			// Outside the main menu, back slides the buttons out; update then flips back to the
			// main menu once the last button is off-screen.
			if (inMainMenu) {
				RSLMainApp.app.startActivityForResult(new Intent(RSLMainApp.app, QuitGameDialog.class), RSLMainApp.END_APP_REQUEST);
			} else {
				resetSlidePositions();
			}
			return true;
			
		case KeyEvent.KEYCODE_DPAD_UP:
			selectedItem = Math.max(0, selectedItem-1);
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Clamped to 0..3, the four button indices of either menu.
			selectedItem = Math.min(3, selectedItem+1);
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// A row change starts only when the target row exists and no transition is running;
			// the row index itself changes later in update.
			if (currentRow-1 >= 0 && transitionTimer == 0) {
				transitionTimer = 10;
				pendingStep = -1; 
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (currentRow+1 < rowTexts.length && transitionTimer == 0) {
				transitionTimer = 10; 
				pendingStep = 1;
			}
			break;
		}
		
		return super.dispatchKey(key, event);
	}
	


	@Override
	public boolean handleKey(int key, KeyEvent event)
	{
		switch (key)
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
			activateSelection();
			break;
		}
		
		if (DeviceConfig.isMatched()) {
			
			switch (key)
			{		
			case KeyEvent.KEYCODE_T:
				throw new NullPointerException("TEST!");

			}
			
		}
		
		return super.handleKey(key, event);
	}
	
	@Override
	public boolean handleTouch(MotionEvent event)
	{
		
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		
		int type = event.getAction();
		
		// Only a lift acts. A tap inside an arrow area whose move is not allowed (edge row or
		// transition in progress) falls through to button hit-testing.
		if (type == MotionEvent.ACTION_UP) {
			
			if (leftArrowRect.contains(x, y) && currentRow-1 >= 0 && transitionTimer == 0) {
				transitionTimer = 10;
				pendingStep = -1; 
			} else if (rightArrowRect.contains(x, y) && currentRow+1 < rowTexts.length && transitionTimer == 0) {
				transitionTimer = 10; 
				pendingStep = 1;
			} else selectButtonAt(x, y, type);
			
		}
		
		return super.handleTouch(event);
	}
	
	public void selectButtonAt(int x, int y, int type)
	{
		selectedItem = -1;
		
		// The first hit wins; with no hit, selectedItem stays -1.
		for (int i=0; i<buttonRects.length; i++)
		{
			if (buttonRects[i].contains(x, y))
			{
				selectedItem = i; break;	
			}	
		}
		
		if (selectedItem >= 0 && type == MotionEvent.ACTION_UP)
			activateSelection();
	}
	
	public void startTutorial()
	{
	    // Cleared so the tutorial question is not asked again.
	    AppPreferences.wantsTutorial = false;

		
		Game.overlay = new TutorialScreen();
		
		RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mGameWindow);
		Game.startGame(0);
	}

	public void activateSelection()
	{
		if (inMainMenu) {
			
			switch (selectedItem)
			{
			case 0:
				if (AppPreferences.wantsTutorial)
				{
	
					// The flag is cleared right after asking, so the prompt appears only on the
					// first press of button 0; later presses slide into the mode menu.
					QuestionAlert.ask(new ConfirmAction(ConfirmAction.CHOICE_TUTORIAL), 
							ResourceHelper.getString(ResourceIds.StringIds.tutorialTitle),
							ResourceHelper.getString(ResourceIds.StringIds.tutorialMessage));
					AppPreferences.wantsTutorial = false;
				}
				else
				{
					resetSlidePositions();
					
				}
	
				break;
	
			case 1: // Preferences
				RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, Preferences.class));
				
				break;
			
			case 2:
				
				startTutorial();
				break;
				
			case 3:
				
				RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, PromotionWindow.class));
				break;
			}
		} else {
			
			// In the mode menu, the button index is passed straight to Game.startGame as the mode,
			// after seeding NetRandom from the clock; -1 matches no case and does nothing.
			switch (selectedItem) {
			case 0:
			case 1:
			case 2:
			case 3:
				
				// Seed the random generator with the current time
				NetRandom.setSeed(System.currentTimeMillis());
				
				RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mGameWindow);
				Game.startGame(selectedItem);
				break;
			}
			
		}
	}
	
	@Override
	public void onDraw(Canvas canvas, Paint paint)
	{
		canvas.drawColor(Color.BLACK);
		
		Layout.drawBitmapInRect(canvas, GameAssets.menuBackgroundBitmap, ScreenLayout.SCREEN_RECT, 10, 0, 0, paint);
		Layout.drawBitmapInRect(canvas, GameAssets.titleBitmap, ScreenLayout.SCREEN_RECT, 4, 0, 5, paint);

		if (RSLMainApp.app.isLiteVersion())
		{
			Layout.drawBitmapInRect(canvas, GameAssets.liteBitmap, ScreenLayout.SCREEN_RECT, 4, 0, GameAssets.titleBitmap.getHeight()+5-10, paint);

		}
		
		// Each arrow is drawn only when a row exists in its direction, matching the bounds checked
		// on input.
		if (currentRow > 0)
			Layout.drawBitmapAligned(canvas, GameAssets.leftArrowAnimation, leftArrowRect.left, leftArrowRect.top, 
					leftArrowRect.right, leftArrowRect.bottom, 0, 0, 0, paint);
		
		if (currentRow < rowTexts.length-1)
			Layout.drawBitmapAligned(canvas, GameAssets.rightArrowAnimation, rightArrowRect.left, rightArrowRect.top, 
					rightArrowRect.right, rightArrowRect.bottom, 0, 0, 0, paint);

		
		// Panel alpha comes from the transition; restoring 255 afterwards keeps the buttons
		// opaque.
		paint.setAlpha(rowAlpha);

		Layout.drawColoredLinesInRect(canvas, rowTexts[currentRow], cellStyles, cellTags, cellColors, panelRect, 0, 0, rowSlideOffset, paint);
		
		paint.setAlpha(255);
		
		
		drawButtons(canvas, paint);		
	}
	
	public void setSlotText(int rowKind, int mode, int slot, String value, int alertCount)
	{
		if (rowTexts == null)
			initScoreRows();
        
        // The row index is rowKind*2 + mode, and slot 0..4 maps to panel slots 2..6. Example:
        // rowKind 2, mode 1, slot 0 writes row 5, slot 2, showing the slot number as 1.
        rowTexts[rowKind*2 + mode][firstSlot + slot] = ResourceHelper.formatString(R.string.slot_format, "" + (slot+1), "" + value, "" + alertCount);
	}

	
	public void setHintText(int rowKind, int mode, int alertCount, int score)
	{
		if (rowTexts == null)
			initScoreRows();
		
		// A negative count resets the hint to the no-rank text. Otherwise the shown level is count
		// plus one, so 100 shows 101, and any count above 100 shows >100.
		if (alertCount >= 0)
		{
			String level = "" + (alertCount+1);
			
			if (alertCount > 100)
				level = ">100";
			
			String hintText = ResourceHelper.formatString(R.string.rank_format, level, "" + score);
			rowTexts[rowKind*2 + mode][hintSlot] = hintText;
		}
		else 
			rowTexts[rowKind*2 + mode][hintSlot] = ResourceHelper.getString(R.string.no_rank);
		
	}
	
	public void setInfoText(int rowKind, int mode, int score)
	{
		if (rowTexts == null)
			initScoreRows();
		
		rowTexts[rowKind*2 + mode][infoSlot] = ResourceHelper.formatString(R.string.best_value_format, "" + score);
	}

	@Override
	public boolean update()
	{
		GameAssets.leftArrowAnimation.advance();
		GameAssets.rightArrowAnimation.advance();
		
		for (int i=0; i<slideDelays.length; i++)
		{
			// once the last button has slid fully out, switch menus
			if (i == slideDelays.length-1 && slideOffsets[i] == 0 && buttonRects[i].left == -GameAssets.menuButtonActiveBitmap.getWidth())
			{
				// Decrementing is skipped on that tick; setMenuMode moves the buttons to left 5,
				// so this check cannot fire again until the next resetSlidePositions.
				setMenuMode(!inMainMenu);
			}
			else
			{
				// Button i first moves on tick 2i+1, which staggers the slide. Offsets step 75
				// toward zero: with a bitmap 200 wide the distance is 205, and the offset goes
				// 205, 130, 55, 0 over three moving ticks.
				slideDelays[i]--;
				
				if (slideDelays[i] < 0)
				{
					if (slideOffsets[i] > 0)
						slideOffsets[i] = Math.max(0, slideOffsets[i]-75);
					
					if (slideOffsets[i] < 0)
						slideOffsets[i] = Math.min(0, slideOffsets[i]+75);
				}
			}
		}
		
		rowSlideOffset = GraphicsUtils.mirroredMapInt(transitionTimer, 0, 10, panelRect.height(), 0);
		rowAlpha = GraphicsUtils.mirroredMapInt(transitionTimer, 0, 10, 0, 255);
		
		// Offset and alpha above use the timer before the decrement. The row switches on the tick
		// where the timer goes from 6 to 5, which is the fifth update after it is set to 10, and
		// pendingStep is cleared so later ticks add nothing.
		int previousTimer = transitionTimer;
		transitionTimer = Math.max(0, transitionTimer-1);
		
		// change rows halfway through the transition
		if (previousTimer > 5 && transitionTimer <= 5)
		{
			currentRow += pendingStep;
			pendingStep = 0;
		}
		
	 	return true;
	     	
	}
	
	public static int slideDistance()
	{
		return GameAssets.menuButtonActiveBitmap.getWidth() + 5; 
	}
	
	public static void resetSlidePositions()
	{
		
		for (int i=0; i<buttonRects.length; i++)
		{
			// Buttons are drawn at -width + offset; with the offset at width+5 they start at x 5,
			// and as the offset falls to 0 they leave the screen on the left.
			buttonRects[i].left = -GameAssets.menuButtonActiveBitmap.getWidth();
			buttonRects[i].right = buttonRects[i].left + GameAssets.menuButtonActiveBitmap.getWidth(); 			
			
			slideOffsets[i] = slideDistance();
			slideDelays[i] = i*2;
		}
		
	}
	
	public static void setMenuMode(boolean mainMenu)
	{
		for (int i=0; i<buttonRects.length; i++)
		{
			// The reverse of resetSlidePositions: left is 5 and the offset starts at -(width+5),
			// so each button enters from just off-screen left and settles at x 5. Selection resets
			// to 0 only when entering the main menu.
			buttonRects[i].left = 5;
			buttonRects[i].right = buttonRects[i].left + GameAssets.menuButtonActiveBitmap.getWidth(); 			
			
			slideOffsets[i] = -slideDistance();
			slideDelays[i] = i*2;
		}
		
		inMainMenu = mainMenu;

		if (inMainMenu)
			selectedItem = 0;
		
	}

	
	public static void drawButtons(Canvas canvas, Paint paint)
	{
		String array[];
		
		// Both label sets share buttonRects and slideOffsets; each label is drawn over its button
		// within the same offset rectangle.
		if (inMainMenu) array = menuLabelsMain;
		else array = menuLabelsAlt;
		
		for (int i=0; i<array.length; i++)
		{
			canvas.drawBitmap(selectedItem == i ? GameAssets.menuButtonActiveBitmap : GameAssets.menuButtonInactiveBitmap, 
				buttonRects[i].left+slideOffsets[i], buttonRects[i].top, paint);
			
			ScreenLayout.FONT_SUBHEADING.applyTo(paint);
			Layout.drawTextAligned(canvas, array[i], Color.WHITE, Color.rgb(100, 100, 100), 
					buttonRects[i].left+slideOffsets[i], buttonRects[i].top, 
					buttonRects[i].right+slideOffsets[i], buttonRects[i].bottom, 
					0, -14, 0, paint);
			
		}
	}

	public void showPendingAlerts()
	{
		// Alerts show only while this scene is current or the game window is in its game-over
		// state; otherwise the flags stay set for a later call.
		if (RSLMainApp.currentWindow == this || 
				((RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow) && (Game.state == Game.GAME_OVER) )) {
			
			for (int per = 0; per < pendingAlerts.length; per++)
			{
				for (int av = 0; av < pendingAlerts[per].length; av++)
				{
					if (pendingAlerts[per][av])
					{
						OKAlert.show(ResourceHelper.getString(R.string.alert_title), 
								ResourceHelper.formatString(R.string.alert_message_format, "" + (alertCounts[per][av]+1), alertMessages[per][av]));
						pendingAlerts[per][av] = false;
					}
					
				}
			}
			
		}
	}
	
}
