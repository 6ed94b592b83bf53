/*
 * Runs the title screen: a background with title art, a menu of buttons that slides between a main
 * menu and a difficulty menu, and a paged scoreboard showing high scores and best combos for each
 * difficulty. Key and touch handlers change the shared static state: the menu rects, offsets and
 * delays, currentMenuIndex, isMenu1 and the scoreboard counters. update() advances that state once
 * per tick, and draw() paints it. initRects() must run before show(), update() or draw(), because
 * they dereference menuRectArray and scoreboardRect. highScoreStrings is built lazily, and
 * addHighScore, updateRankString and updateRecordString then rewrite single lines of it.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.EasyRsrc;
import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.RSLBounds;
import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLFont;
import com.raltavel.RSL.RSLKeyEvent;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLMotionEvent;
import com.raltavel.RSL.RSLScreenWindow;
import com.raltavel.RSL.RSLUtilities;

public class TitleWindow extends RSLScreenWindow {

/**
 * Static, so the lite dialog in onShowInDrawThread appears only once per process, even if the
 * window is shown again.
 */
public static boolean firstRun	= true;

public TitleWindow() {
	startQueueingKeyEvents();
	startQueueingTouchEvents();
}

/**
 * The strings are built only on the first call, so showing the window again keeps scores already
 * written into them, and then any pending new-best-rank alerts are raised.
 */
public void onShow() {
	initHighScoreStrings();
	checkDisplayNewBestRank();
}

/**
 * Initializes the highScoreStrings variable with the needed strings
 */
public void initHighScoreStrings() {
	// Lazy one-time build; later callers rely on the null check so filled-in scores are not reset
	// to placeholders.
	if(highScoreStrings == null) {
		// Two rows per difficulty: even rows hold high scores, odd rows best combos, for
		// difficulty i/2. For example, row 5 is the best combos for difficulty 2 (HARD).
		highScoreStrings = new String[NUM_DIFFICULTIES*2][];
		
		for(int i=0; i<highScoreStrings.length; i++) {
			// Rows take the length of highScoresColor (10), so each line has its own color, font
			// and outline entry. RANK_STRING_INDEX (9) is the last slot.
			highScoreStrings[i] = new String[highScoresColor.length];
			int highString = i%2 == HIGH_SCORES_TYPE ? R.string.HIGH_SCORES_STRING : R.string.BEST_COMBOS_STRING;
			highScoreStrings[i][0] = EasyRsrc.getString(highString, DIFFICULTY_MENU_STRINGS[i/2]);
			highScoreStrings[i][1] = "";
			// Slots 2 to 6 hold a waiting placeholder until addHighScore fills them.
			for(int j=MIN_HIGH_SCORE_STRING_INDEX; j<=MAX_HIGH_SCORE_STRING_INDEX; j++) {
				highScoreStrings[i][j] = EasyRsrc.getString(R.string.WAITING);
			}
			highScoreStrings[i][MAX_HIGH_SCORE_STRING_INDEX+1] = "";
			// A stored value of zero or less shows NO_RECORD instead of a number.
			String record = NO_RECORD;
			if(i%2 == HIGH_SCORES_TYPE) {
				if(Settings.highScores[i/2] > 0)
					record = "" + Settings.highScores[i/2];
			} else {
				if(Settings.bestCombos[i/2] > 0)
					record = "" + Settings.bestCombos[i/2];
			}
			highScoreStrings[i][RECORD_STRING_INDEX] = EasyRsrc.getString(R.string.YOUR_RECORD, record);
			highScoreStrings[i][RANK_STRING_INDEX] = EasyRsrc.getString(R.string.YOUR_RANK_NA);
		}
	}
}

public void initRects() {
	menuRectArray = new Rect[MAIN_MENU_STRINGS.length];
	// Centers the stacked buttons, with 15px gaps, in the screen height and shifts them 30px down.
	// For example, 4 buttons 60px high make a 285px block; on a 480px screen that gives startY =
	// top + 30 + 97. Width 1 is a placeholder, since showMenu and hideMenu set left and right.
	int startY = ScreenConst.GAME_SCREEN_BOUNDS.top+30 + (ScreenConst.GAME_SCREEN_BOUNDS.height() - (menuRectArray.length*Globals.menuButtonActive.getHeight() + (menuRectArray.length-1)*15))/2;
	for(int i=0; i<menuRectArray.length; i++) {
		menuRectArray[i] = RSLUtilities.newXYWH(0, startY, 1, Globals.menuButtonActive.getHeight());
		startY += Globals.menuButtonActive.getHeight() + 15;
	}
	
	// The scoreboard sits 10px right of the menu buttons and 10px below the title, reaching the
	// screen's bottom and right edge minus 5.
	scoreboardRect = new Rect(Globals.menuButtonActive.getWidth()+5+5, 
								Globals.title.getHeight()+5+5,
								ScreenConst.GAME_SCREEN_BOUNDS.right-5, 
								ScreenConst.GAME_SCREEN_BOUNDS.bottom);

	// allow for 10px of fat fingerage
	final int FAT_FINGER_BONUS = 10;
	// Arrow hit areas sit 85px in from the scoreboard's left and right edges and grow 10px on
	// every side. draw() also uses these rects.
	leftArrowRect = RSLUtilities.newXYWH(scoreboardRect.left + 85 - FAT_FINGER_BONUS,
			scoreboardRect.top - FAT_FINGER_BONUS,
			Globals.leftArrowAnimation.getWidth() + FAT_FINGER_BONUS*2,
			Globals.leftArrowAnimation.getHeight() + FAT_FINGER_BONUS*2);
	
	rightArrowRect = RSLUtilities.newXYWH(scoreboardRect.right - 85 - Globals.rightArrowAnimation.getWidth() - FAT_FINGER_BONUS,
			scoreboardRect.top - FAT_FINGER_BONUS,
			Globals.rightArrowAnimation.getWidth() + FAT_FINGER_BONUS*2,
			Globals.rightArrowAnimation.getHeight() + FAT_FINGER_BONUS*2);
}

/**
 * Handle key event
 */
public boolean onKeyDownDrawThread(int keyCode, RSLKeyEvent msg) {
	switch(keyCode) {
	case KeyEvent.KEYCODE_DPAD_UP:
		// Clamped to 0..3, the largest index constant of both menus.
		currentMenuIndex = Math.max(0, currentMenuIndex-1);
		break;
	case KeyEvent.KEYCODE_DPAD_DOWN:
		currentMenuIndex = Math.min(3, currentMenuIndex+1);
		break;
	case KeyEvent.KEYCODE_DPAD_LEFT:
		// A page change starts only when a page exists in that direction and no change is running.
		// Setting the counter to 10 hands the transition to update().
		if(showingScoreIndex-1 >= 0 && scoreboardZoomCounter == 0) {
			scoreboardZoomCounter = 10;
			scoreboardDelta = -1;
		}
		break;
	case KeyEvent.KEYCODE_DPAD_RIGHT:
		if(showingScoreIndex+1 < highScoreStrings.length && scoreboardZoomCounter == 0) {
			scoreboardZoomCounter = 10;
			scoreboardDelta = 1;
		}
		break;
	default:
		break;
	}
	return super.onKeyDownDrawThread(keyCode, msg);
}

/**
 * Handle key event
 */
public boolean onKeyUpDrawThread(int keyCode, RSLKeyEvent msg) {
	switch(keyCode) {
	// The center key acts on release, like touches, which act only on ACTION_UP.
	case KeyEvent.KEYCODE_DPAD_CENTER:
		clickMenu();
		break;
	default:
		break;
	}
	
	if(RSLDebug.debugging) {
	}
	
	return super.onKeyUpDrawThread(keyCode, msg);
}

/**
 * Handle key event
 */
public boolean onKeyDownMainThread(int keyCode, KeyEvent msg) {
	// Only Back is consumed. On the main menu it opens the quit dialog. On the difficulty menu it
	// slides the buttons out, and update() brings the main menu back when the slide ends.
	boolean result = true;
	switch(keyCode) {
	case KeyEvent.KEYCODE_BACK:
		if(isMenu1)
			RSLMainApp.app.startActivityForResult(new Intent(RSLMainApp.app, QuitGameDialog.class), 0);
		else
			hideMenu();
		break;
		
	default:
		result = false;
		break;
	}
	return result;
}

public boolean onTouchEventDrawThread(RSLMotionEvent event) {
	int x = Math.round(event.getX());
	int y = Math.round(event.getY());
	int touchEvent = event.getAction();
	// Arrows are tested before the menu, so a release inside an arrow's enlarged rect never
	// reaches the buttons.
	if(touchEvent == MotionEvent.ACTION_UP) {
		if(leftArrowRect.contains(x, y) && showingScoreIndex-1 >= 0 && scoreboardZoomCounter == 0) {
			scoreboardZoomCounter = 10;
			scoreboardDelta = -1;
		} else if(rightArrowRect.contains(x, y) && showingScoreIndex+1 < highScoreStrings.length
				&& scoreboardZoomCounter == 0) {
			scoreboardZoomCounter = 10;
			scoreboardDelta = 1;
		} else {
			handleTouchForMenu(x, y, touchEvent);
		}
	}
	
	return super.onTouchEventDrawThread(event);
}

public void handleTouchForMenu(int x, int y, int touchEvent) {
	// for menu behaviour
	currentMenuIndex = -1;
	for(int i=0; i<menuRectArray.length; i++) {
		if(menuRectArray[i].contains(x, y)) {
			currentMenuIndex = i;
			break;
		}
	}
	if(currentMenuIndex >= 0 && touchEvent == MotionEvent.ACTION_UP) {
		clickMenu();
	}
}

public void clickMenu() {
	if(isMenu1) {
		switch(currentMenuIndex) {
		// PLAY_GAME only slides the menu out; update() then shows the difficulty menu once the
		// last button finishes moving.
		case PLAY_GAME:
			hideMenu();
			break;
		case SETTINGS:
			RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, Preferences.class));
			break;
		case MORE_GAMES:
			RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, PromotionWindow.class));
			break;
		case HELP:
			RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, HelpDialog.class));
			break;
		}
	} else {
		switch(currentMenuIndex) {
		case EASY:
		case INTERMEDIATE:
		case HARD:
		case EXPERT:
			// The window is switched first, then a game starts with the menu index used as the
			// difficulty (0 to 3).
			RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mGameWindow);
			GameEngine.newGame(currentMenuIndex);
			break;
		}
	}
}

public void show() {
	// Every show starts on the main menu with PLAY_GAME selected.
	showMenu(true);
	super.show();
}

public void onShowInDrawThread() {
	if(firstRun) {
		fastFoodMayhemAndroid.showLiteDialog();
		firstRun = false;
	}
}
public void draw(Canvas inCanvas, Paint inPaint) {
	inCanvas.drawColor(Color.BLACK);
	
	// Paint order matters: background, title, the lite badge overlapping the title's bottom by
	// 5px, then the arrows, the scoreboard and the menu on top.
	RSLBounds.drawBitmap(inCanvas, Globals.menuBackground, ScreenConst.GAME_SCREEN_BOUNDS, 10, 0, 0, inPaint);

	RSLBounds.drawBitmap(inCanvas, Globals.title, ScreenConst.GAME_SCREEN_BOUNDS, 4, 
			0, 5, inPaint);
	RSLBounds.drawBitmap(inCanvas, Globals.lite, ScreenConst.GAME_SCREEN_BOUNDS, 4, 
			0, Globals.title.getHeight() + 5 - 10, inPaint);
	
	// Each arrow is drawn only when a page exists in that direction, which matches the bounds
	// checks in the input handlers.
	if(showingScoreIndex > 0)
		RSLBounds.drawAnimation(inCanvas, Globals.leftArrowAnimation, 
				leftArrowRect.left, leftArrowRect.top, leftArrowRect.right, leftArrowRect.bottom, 
				0, 0, 0, inPaint);
	
	if(showingScoreIndex < highScoreStrings.length-1)
		RSLBounds.drawAnimation(inCanvas, Globals.rightArrowAnimation, 
				rightArrowRect.left, rightArrowRect.top, rightArrowRect.right, rightArrowRect.bottom, 
				0, 0, 0, inPaint);
	
	// The fade alpha applies to the scoreboard only and is reset to 255 so the menu draws opaque.
	inPaint.setAlpha(scoreboardAlpha);
	RSLBounds.drawStringArray(inCanvas, highScoreStrings[showingScoreIndex], highScoresFont, highScoresColor, highScoresOutline, 
			scoreboardRect, 0, 0, scoreboardYOffset, inPaint);
	inPaint.setAlpha(255);
	
	drawMenu(inCanvas, inPaint);
}

public void addHighScore(int difficulty, int type, int rank, String name, int score) {
	if(highScoreStrings == null) {
		initHighScoreStrings();
	}
	// Row = difficulty*2 + type, and the 0-based rank maps to slot 2 + rank but is shown as rank +
	// 1. For example, difficulty 1, COMBO_TYPE, rank 0 writes row 3, slot 2, showing "1". A rank
	// within 0..MAX_RANKS-1 keeps the write inside the five rank slots.
	int typeIndex = difficulty*2 + type;
	int rankIndex = MIN_HIGH_SCORE_STRING_INDEX+rank;
	highScoreStrings[typeIndex][rankIndex] = EasyRsrc.getString(R.string.HIGH_SCORE_ITEM, 
					"" + (rank+1), 
					"" + name,
					"" + score);
}

public void updateRankString(int difficulty, int type, int myRank, int total) {
	if(highScoreStrings == null) {
		initHighScoreStrings();
	}
	if(myRank >= 0) {
		// myRank is 0-based. Only values above 100 become ">100", so myRank 100 still shows "101".
		// A negative rank shows the not-available text.
		String rank = "" + (myRank+1);
		if(myRank > 100)
			rank = ">100";
		highScoreStrings[difficulty*2 + type][RANK_STRING_INDEX] = EasyRsrc.getString(R.string.YOUR_RANK, rank, "" + total);
	} else {
		highScoreStrings[difficulty*2 + type][RANK_STRING_INDEX] = EasyRsrc.getString(R.string.YOUR_RANK_NA);
	}
}

public void updateRecordString(int difficulty, int type, int record) {
	if(highScoreStrings == null) {
		initHighScoreStrings();
	}
	// Unlike initHighScoreStrings, there is no check for a value above zero here, so a record of 0
	// prints as "0".
	highScoreStrings[difficulty*2 + type][RECORD_STRING_INDEX] = EasyRsrc.getString(R.string.YOUR_RECORD, "" + record);
}

public boolean update() {
	Globals.leftArrowAnimation.update();
	Globals.rightArrowAnimation.update();
	for(int i=0; i<menuXDelay.length; i++) {
		// When the last button has finished sliding and the buttons sit in the hidden position
		// (left == -width), the other menu is shown. This happens only after hideMenu, since
		// showMenu sets left to 5.
		if(i == menuXDelay.length-1 && menuXOffset[i] == 0 && menuRectArray[i].left == -Globals.menuButtonActive.getWidth()) {
			showMenu(!isMenu1);
		} else {
			// The delays of i*2 stagger the buttons by two ticks each. After its delay, each
			// offset moves 75px per tick toward 0 without passing it.
			menuXDelay[i]--;
			if(menuXDelay[i] < 0) {
				if(menuXOffset[i] > 0)
					menuXOffset[i] = Math.max(0, menuXOffset[i]-75);
				if(menuXOffset[i] < 0)
					menuXOffset[i] = Math.min(0, menuXOffset[i]+75);
			}
		}
	}
	
	scoreboardYOffset = RSLUtilities.convertRangesWithMidpoint(scoreboardZoomCounter, 0, 10, scoreboardRect.height(), 0);
	scoreboardAlpha = RSLUtilities.convertRangesWithMidpoint(scoreboardZoomCounter, 0, 10, 0, 255);
	// The counter drops by one per tick from 10. The page changes once, on the tick that takes it
	// from 6 to 5, and the delta is then cleared so it cannot apply twice.
	int prevCounter = scoreboardZoomCounter;
	scoreboardZoomCounter = Math.max(0, scoreboardZoomCounter-1);
	if(prevCounter > 5 && scoreboardZoomCounter <= 5) {
		showingScoreIndex += scoreboardDelta;
		scoreboardDelta = 0;
	}
	
	return true;
}

/////////////// MENU STUFF ////////////////
protected static final int PLAY_GAME = 0;
protected static final int SETTINGS = 1;
protected static final int HELP = 2;
protected static final int MORE_GAMES = 3;

/**
 * This is the array of high score messages. 
 * The 0th dimension is how many difficulties there are times the number of types
 * The 1st dimension is 10 messages:
 * 0: "High Scores" or "Best Combos" + "(EASY)|(etc.)"
 * 1: ""
 * 2: 1st
 * 3: 2nd
 * 4: 3rd
 * 5: 4th
 * 6: 5th
 * 7: ""
 * 8: your record
 * 9: your rank
 */
private String[][] highScoreStrings;
/**
 * Row of highScoreStrings on screen, kept within 0..rows-1 by the checks made before a delta is
 * set.
 */
private int showingScoreIndex;
/**
 * Per-line style arrays, parallel to the 10 lines of each row. highScoresColor's length also sets
 * the row length.
 */
private static RSLFont[] highScoresFont = {ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											ScreenConst.TITLE_SCREEN_HIGH_SCORE_FONT,
											};
private static int[] highScoresColor = {Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										Color.WHITE,
										};
private static int[] highScoresOutline = {Color.BLACK,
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

public static int MAX_RANKS = 5;
private static int MIN_HIGH_SCORE_STRING_INDEX = 2;
/**
 * With MAX_RANKS 5, the ranks take slots 2 to 6, slot 7 is blank, the record is slot 8 and the
 * rank is slot 9. A larger MAX_RANKS would push these past the 10 entries of the style arrays.
 */
private static int MAX_HIGH_SCORE_STRING_INDEX = MIN_HIGH_SCORE_STRING_INDEX + MAX_RANKS - 1;
private static int RECORD_STRING_INDEX = MAX_HIGH_SCORE_STRING_INDEX+2;
private static int RANK_STRING_INDEX = RECORD_STRING_INDEX+1;

protected static final String NO_RECORD = EasyRsrc.getString(R.string.NO_RECORD);

/**
 * Added to difficulty*2 to pick a row of highScoreStrings, and used as the first index of
 * showNewBestRank and rankByType.
 */
public static final int HIGH_SCORES_TYPE = 0;
public static final int COMBO_TYPE = 1;

static Rect leftArrowRect;
static Rect rightArrowRect;

public static final String[] MAIN_MENU_STRINGS = EasyRsrc.getStringArray(R.array.MAIN_MENU);
public static final String[] DIFFICULTY_MENU_STRINGS = EasyRsrc.getStringArray(R.array.DIFFICULTY_MENU);
public static final String[][] RECORD_TITLE_BY_TYPE = {EasyRsrc.getStringArray(R.array.RECORD_TITLE_HIGH_SCORES),
																EasyRsrc.getStringArray(R.array.RECORD_TITLE_BEST_COMBO)};

/**
 * Used both as difficulty-menu indices and as the argument to GameEngine.newGame.
 */
protected static final int EASY = 0;
protected static final int INTERMEDIATE = 1;
protected static final int HARD = 2;
protected static final int EXPERT = 3;
protected static final int NUM_DIFFICULTIES = 4;
					
static Rect[] menuRectArray;
static int currentMenuIndex;

/**
 * menuXOffset is added to each button's x when drawing, and menuXDelay is the number of ticks
 * before that button starts moving.
 */
protected static int[] menuXOffset = new int[MAIN_MENU_STRINGS.length];
protected static int[] menuXDelay = new int[MAIN_MENU_STRINGS.length];
/**
 * True while the main menu is shown, false for the difficulty menu.
 */
public static boolean isMenu1 = true;

/**
 * 0 means no page change is running; any nonzero value blocks a new one. scoreboardDelta holds the
 * pending -1 or +1 step.
 */
static int scoreboardZoomCounter = 0;
static int scoreboardYOffset = 0;
static int scoreboardDelta = 0;
static int scoreboardAlpha = 255;
static Rect scoreboardRect;

/**
 * Indexed [type][difficulty]. A raised flag makes checkDisplayNewBestRank show rankByType + 1 once
 * and then clear the flag.
 */
public static boolean[][] showNewBestRank = new boolean[2][NUM_DIFFICULTIES];
public static int[][] rankByType = {{100, 100, 100, 100}, {100, 100, 100, 100}};


public static int getMaxXOffset() {
	// Equals button width plus the 5px left margin, so a button at left -width shifted by this
	// amount lands at x = 5, and the reverse.
	return Globals.menuButtonActive.getWidth() + 5;
}

public static void hideMenu() {
	for(int i=0; i<menuRectArray.length; i++) {
		// Buttons start drawn at x = 5, since left -width plus the positive offset gives 5, and
		// slide left off screen as the offset falls to 0.
		menuRectArray[i].left = -Globals.menuButtonActive.getWidth();
		menuRectArray[i].right = menuRectArray[i].left + Globals.menuButtonActive.getWidth();
		menuXOffset[i] = getMaxXOffset();
		menuXDelay[i] = i*2;
	}
}

public static void showMenu(boolean inIsMenu1) {
	for(int i=0; i<menuRectArray.length; i++) {
		// Buttons start off screen at x = -width, since 5 minus the offset gives -width, and slide
		// right to x = 5.
		menuRectArray[i].left = 5;
		menuRectArray[i].right = menuRectArray[i].left + Globals.menuButtonActive.getWidth();
		menuXOffset[i] = -getMaxXOffset();
		menuXDelay[i] = i*2;
	}
	isMenu1 = inIsMenu1;
	if(isMenu1)
		currentMenuIndex = PLAY_GAME;
}

public static void drawMenu(Canvas inCanvas, Paint inPaint) {
	String[] stringArray;
	if(isMenu1) {
		stringArray = MAIN_MENU_STRINGS;
	} else {
		stringArray = DIFFICULTY_MENU_STRINGS;
	}
	
	// menuRectArray is sized from MAIN_MENU_STRINGS, so the difficulty list must not be longer
	// than the main menu list.
	for(int i=0; i<stringArray.length; i++) {
		inCanvas.drawBitmap(currentMenuIndex==i ? Globals.menuButtonActive : Globals.menuButtonInactive, 
				menuRectArray[i].left + menuXOffset[i], menuRectArray[i].top, inPaint);
		ScreenConst.MENU_FONT.applyFont(inPaint);
		RSLBounds.drawString(inCanvas, stringArray[i], -1, Color.rgb(100, 100, 100), 
				menuRectArray[i].left + menuXOffset[i],
				menuRectArray[i].top,
				menuRectArray[i].right + menuXOffset[i],				
				menuRectArray[i].bottom, 0, -14, 0, inPaint);
	}
}

public void checkDisplayNewBestRank() {
	// Alerts appear only over this window or over the game window in game state 3; otherwise the
	// flags stay set for a later call.
	if(RSLMainApp.currentWindow == this || 
			(RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow &&
					GameEngine.gameState == 3)) {
		for(int i=0; i<showNewBestRank.length; i++) {
			for(int j=0; j<showNewBestRank[i].length; j++) {
				if(showNewBestRank[i][j]) {
					OKAlert.show(
							EasyRsrc.getString(R.string.NEW_BEST_RANK_TITLE), 
							EasyRsrc.getString(R.string.NEW_BEST_RANK_STRING, 
									"" + (rankByType[i][j]+1),
									RECORD_TITLE_BY_TYPE[i][j]));
					showNewBestRank[i][j] = false;
				}
			}
		}
	}
}
}
