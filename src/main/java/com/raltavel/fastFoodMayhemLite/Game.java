package com.raltavel.fastFoodMayhemLite;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.SoundManager;
import com.raltavel.util.CountdownTimer;
import com.raltavel.util.Log2;
import com.raltavel.util.Stopwatch;

import java.util.Vector;

/**
 ** class representing the most fundamental piece of interactivity, the game screen.
 * as a class it acts as something of a repository for persistant game data and state.
 */
public class Game
{
	//trial stopwatch (lite version only)
	public static Stopwatch liteTrial;

	static Rect playfieldRect;
	static Rect panelRect;
	static Rect hudRect;
	static Rect bonusRect;
	static Rect infoRect;

	protected static int boardOffsetX;

	//modes
	public static final int MODE_NORMAL = 0;
	public static final int MODE_TRIAL = 1;

	public static GameAssetLoader splashWindow;

	private static int score;	//current score

	static final int PLAYING = 0;	//sprites active
	static final int PAUSED = 1;	//pause
	static final int DYING = 2;	//mop up sprites after game over
	static final int GAME_OVER = 3;	//game over menu
	private static final int PHASE_4 = 4;
	private static final int PHASE_5 = 5;

	public static int bestCombo;	//longest combo

	protected static int dayCount;	//how many orders have been made
	protected static int stage;	//what food type to use
	protected static int difficulty;	//difficulty level

	protected static int served;
	protected static int quota;
	protected static int timeLimit;	//time before order up timer ends
	protected static int spawnRate;
	protected static int speed;

	protected static CountdownTimer spawner;

	protected static int cash;
	protected static FallingItem popup;
	protected static SlideBanner queue;
	/**
	 * Indexed [row][col] as 12 rows by 11 columns. Every loop over the grid below uses those
	 * bounds.
	 */
	protected static Sprite[][] grid = new Sprite[12][11];

	//all active sprites
	protected static Vector sprites = new Vector();
	public static Vector effects = new Vector();	//contains all post-combo effects

	//position of the combo text
	public static int labelX = 0;
	public static int labelY = 0;

	/**
	 * Holds PLAYING, PAUSED, DYING or GAME_OVER. previousState is what resume() restores.
	 */
	public static int state = PLAYING;
	public static int previousState = PLAYING;

	//off screen coords
	public static int panelX = 999999;
	public static int panelY = 0;

	protected static final int SLOT_0 = 0;	//left
	protected static final int SLOT_1 = 1;	//center-left
	protected static final int SLOT_2 = 2;	//center-right
	protected static final int SLOT_3 = 3;	//right

	public static TextPaint textPaint = new TextPaint();
	public static Rect textBounds = new Rect();

	private static int reserved;

	public static boolean flag;

	public static TutorialScreen overlay = null;	//draw overlay, null if no overlay is active

	//configure difficulty begins play
	public static void startGame(int difficultyLevel)
	{
		Log2.log("New Game");

		state = PLAYING;
		difficulty = difficultyLevel;
		dayCount = 0;
		score = 0;
		served = 0;

		//initialize from the level table
		stage = LevelConfig.LEVEL_TABLE[difficulty][0];
		quota = LevelConfig.LEVEL_TABLE[difficulty][1];
		cash = LevelConfig.LEVEL_TABLE[difficulty][2];
		timeLimit = LevelConfig.LEVEL_TABLE[difficulty][3];
		spawnRate = LevelConfig.LEVEL_TABLE[difficulty][4];
		speed = LevelConfig.LEVEL_TABLE[difficulty][5];

		// initLayout does its work only on the first call, so later games reuse the first rects.
		initLayout();

		if(overlay != null)
			overlay.startTutorial();

		//recycle blocks used for this intro, or previous game
		BoardUtilities.recycleAll();

		//create collision grid
		for(int row = 0; row < 12; row++)
		{
			// Only columns 0 to 5 get a new block here.
			for(int col = 0; col < 6; col++)
				grid[row][col] = BoardUtilities.spawnBlock(row, col);
		}

		//reset game phases
		Conveyor.reset();
		HealthBar.reset();
		Gauge.reset();

		BoardUtilities.recycleRemoved();	//synch pools
		effects.clear();
		state = PLAYING;
		popup = null;
		queue = new SlideBanner();

		//set up trial counter, if lite version
		if(overlay == null && RSLMainApp.app.isLiteVersion())
		{
			liteTrial = new Stopwatch();
			liteTrial.reset();
		}

		spawner = new CountdownTimer();
		// The level's cash value sets the spawner duration.
		spawner.setDuration(cash);

		System.gc();	//help garbage collector keep up
	}

	//called when the gauge's time limit is exceeded
	protected static void advanceDay()
	{
		dayCount++;

		// Every fifth day (dayCount 4, 9, 14...) advances the food stage instead of tightening
		// limits.
		if((dayCount % 5) == 4)
		{
			stage++;

			// Once every food type is used, the stage stays on the last one and no text is shown.
			if(stage > ScreenLayout.FOOD_FRAMES.length - 1)	//if all food types used
				stage--;
			else
				BoardUtilities.showText(ResourceHelper.getString(R.string.P),
					ScreenLayout.SCREEN_RECT.width() / 2, ScreenLayout.SCREEN_RECT.height() / 2);
		}
		else	//display order number, increase level, and tighten difficulty constraints
		{
			BoardUtilities.showText(ResourceHelper.getString(R.string.Q),
				ScreenLayout.SCREEN_RECT.width() / 2, ScreenLayout.SCREEN_RECT.height() / 2);

			// On the other days: quota 5 becomes 6, cash 3000 becomes 2500, and timeLimit grows by
			// one.
			quota++;
			cash -= 500;
			timeLimit++;
		}
	}

	public static void update()
	{
		// While paused or over, only the running panels move, 8 px per update.
		if(state == PAUSED || state == GAME_OVER)
		{
			GameAssets.runningFattyAnimation.advance();
			GameAssets.runningBurgerAnimation.advance();

			panelX += 8;

			// The initial 999999 is already past any right edge, so the first paused or game-over
			// update lays the panels out.
			if(panelX > ScreenLayout.SCREEN_RECT.right)	//panels spawned from left, only need to check one
				layoutPanels();
		}
		//if lite trial has ended, stop tracking time
		else if(liteTrial != null && liteTrial.getElapsed() >= GameAssets.roundDurations[difficulty] && liteTrial.running)
		{
			liteTrial.stop();

			finishRound();

			// Brings back the game theme, which drawItems may have swapped for the danger theme.
			if(!RSLMainApp.themeManager.isTrackPlaying(SoundChannels.GAME_THEME))
				RSLMainApp.themeManager.playTrackWithFade(SoundChannels.GAME_THEME, true, 100);
		}

		if(overlay != null)
			overlay.update();
	}

	//main draw call
	public static void render(Canvas canvas, Paint paint)
	{
		// The whole screen is cleared every frame before any state draws.
		paint.setColor(Color.BLACK);
		DrawUtils.fillRectOf(canvas, paint, ScreenLayout.SCREEN_RECT);

		if(state == PLAYING)	//blocks active
		{
			drawBackground(canvas, paint);

			canvas.save();
			canvas.translate(boardOffsetX, 0);
				drawItems(canvas, paint);

				if(queue.update())
					queue.draw(canvas, paint);
			canvas.restore();

			drawFrame(canvas, paint);

			canvas.save();
			canvas.translate(boardOffsetX, 0);
				// The popup is dropped once its update returns false.
				if(popup != null)
				{
					if(popup.update())
						popup.draw(canvas, paint);
					else
						popup = null;
				}

				//conveyor
				if(Conveyor.update())
					Conveyor.draw(canvas, paint);

				// Walks backwards so removing the current sprite doesn't skip the next one.
				for(int i = sprites.size() - 1; i >= 0; i--)	//for every active sprite
				{
					Sprite sprite = (Sprite) sprites.elementAt(i);

					// While an overlay is shown but not ready, sprites are drawn without being
					// updated, which freezes them. Once it is ready they behave as with no
					// overlay.
					if((overlay == null && sprite.update()) ||
						(overlay != null && (!overlay.isReady() || sprite.update())))
					{
						sprite.draw(canvas, paint);
					}
					else
					{
						sprites.removeElement(sprite);
						// Finished sprites go back to BlockPool for reuse.
						BlockPool.release(sprite);
					}
				}
			canvas.restore();	//blocks, and block effects

			HealthBar.checkComplete();

			HealthBar.draw(canvas, paint);
			Gauge.decayFlash();	//flash decay
			Gauge.draw(canvas, paint);

			//if order must be shifted
			if(served < quota)
			{
				boolean allClear = true;

				for(int row = 0; row < 12; row++)
				{
					for(int col = 0; col < 11; col++)
					{
						if(grid[row][col] != null && grid[row][col].state != Sprite.STATE_IDLE)
							allClear = false;
					}
				}

				if(allClear)
					BoardUtilities.shiftDown();
			}

			drawHud(canvas, paint);	//score and day text

			for(int i = 0; i < effects.size(); i++)
			{
				com.raltavel.RSL.Sprite effect = (com.raltavel.RSL.Sprite) effects.elementAt(i);

				if(!effect.advance())	//if finished animating
					effects.removeElement(effect);
				else
					effect.draw(canvas);
			}
		}
		else if(state == DYING)	//no blocks active -> game over
		{
			// DYING lasts until every flung sprite has finished. After that, records are saved
			// once on entering GAME_OVER.
			if(sprites.size() == 0)	//burgers flung
			{
				state = GAME_OVER;

				if(!RSLMainApp.themeManager.isTrackPlaying(SoundChannels.GAME_THEME))
					RSLMainApp.themeManager.playTrackWithFade(SoundChannels.GAME_THEME, true, 100);

				//adding highscore
				if(score > GameSettings.highScore[difficulty])	//if highscore beaten
				{
					//update menu text
					GameSettings.highScore[difficulty] = score;

					RSLMainApp.settings.saveSettings();
					fastFoodMayhemAndroid.mTitleWindow.setInfoText(difficulty, 0, score);
				}

				//if most combos
				if(bestCombo > GameSettings.bestCombos[difficulty])
				{
					GameSettings.bestCombos[difficulty] = bestCombo;
					fastFoodMayhemAndroid.mTitleWindow.setInfoText(difficulty, 1, bestCombo);
					RSLMainApp.settings.saveSettings();
				}

				// Scores are submitted only by the full version. "Unknown" asks for a name first;
				// an empty name skips submission.
				if(!RSLMainApp.app.isLiteVersion())
				{
					if(GameSettings.lastUsedName.equals("Unknown"))	//if "Unknown"
					{
						Intent intent = new Intent(RSLMainApp.app, NameDialog.class);

						intent.putExtra("submitHighScore", true);
						intent.putExtra("difficulty", difficulty);
						intent.putExtra("score", score);
						intent.putExtra("bestCombos", bestCombo);

						RSLMainApp.app.startActivity(intent);
					}
					else if(GameSettings.lastUsedName.length() > 0)	// if no name entered, player is anonymous
					{
						HighScoreRequest.submitScore(difficulty, score, bestCombo, GameSettings.lastUsedName);
					}
				}

				// Skips drawing the overlay for this frame.
				return;
			}
			else	//assemble food on postgame screen
			{
				drawBackground(canvas, paint);
				drawFrame(canvas, paint);

				canvas.save();
				canvas.translate(boardOffsetX, 0);

					//conveyor
					if(Conveyor.update())
						Conveyor.draw(canvas, paint);

					for(int i = sprites.size() - 1; i >= 0; i--)	//for every active sprite
					{
						Sprite sprite = (Sprite) sprites.elementAt(i);

						if(sprite.update())	//if sprite is moving or animating
							sprite.draw(canvas, paint);
						else
						{
							sprites.removeElement(sprite);
							BlockPool.release(sprite);
						}
					}
				canvas.restore();

				HealthBar.draw(canvas, paint);
				Gauge.draw(canvas, paint);
				drawHud(canvas, paint);
			}
		}
		else if(state == PAUSED || state == GAME_OVER)	//slide sound controls, pause/game over message
		{
			if(state == PAUSED)	//pause menu
			{
				Layout.drawBitmapInRect(canvas, GameAssets.menuBackgroundBitmap, ScreenLayout.SCREEN_RECT,
					10, 0, 0, paint);

				Layout.drawBitmapInRect(canvas, GameAssets.pausedBitmap, ScreenLayout.SCREEN_RECT,
					4, 0, 5, paint);

				Layout.drawTextInRect(canvas, ResourceHelper.getString(R.string.V), Color.WHITE,
					Color.rgb(100, 100, 100), ScreenLayout.SCREEN_RECT, 8, paint);

				GameAssets.runningFattyAnimation.draw(canvas, panelX, panelY, paint);
				GameAssets.runningBurgerAnimation.draw(canvas, panelX + GameAssets.runningFattyAnimation.getWidth() + 10,
					panelY + GameAssets.runningFattyAnimation.getHeight() - GameAssets.runningBurgerAnimation.getHeight(), paint);
			}

			if(state == GAME_OVER)	//game over
			{
				Layout.drawBitmapInRect(canvas, GameAssets.menuBackgroundBitmap, ScreenLayout.SCREEN_RECT,
					10, 0, 0, paint);

				Layout.drawBitmapInRect(canvas, GameAssets.gameOverBitmap, ScreenLayout.SCREEN_RECT,
					4, 0, 5, paint);

				ScreenLayout.FONT_CAPTION.applyTo(paint);

				Layout.drawTextInRect(canvas, ResourceHelper.getString(R.string.S), Color.WHITE,
					Color.rgb(100, 100, 100), ScreenLayout.SCREEN_RECT, 8, paint);

				// The trial-ended line is shifted by -(ascent + descent) * 2. For example, ascent
				// -20 and descent 5 give 30 px, which keeps it clear of the caption.
				if(liteTrial != null && liteTrial.getElapsed() >= GameAssets.roundDurations[difficulty])
				{
					Layout.drawTextInRect(canvas, ResourceHelper.getString(R.string.g), Color.WHITE,
						Color.rgb(100, 100, 100), ScreenLayout.SCREEN_RECT, 8,
							0, (int) (-(paint.ascent() + paint.descent()) * 2), paint);
				}

				GameAssets.runningFattyAnimation.draw(canvas, panelX, panelY, paint);
				GameAssets.runningBurgerAnimation.draw(canvas, panelX + GameAssets.runningFattyAnimation.getWidth() + 10,
					panelY + GameAssets.runningFattyAnimation.getHeight() - GameAssets.runningBurgerAnimation.getHeight(), paint);
			}
		}

		if(overlay != null)	//draw overlay, if any
			overlay.draw(canvas, paint);
	}

	public static void drawBackground(Canvas canvas, Paint paint)
	{
		Layout.drawBitmapInRect(canvas, GameAssets.backgroundBitmap, ScreenLayout.SCREEN_RECT, 8, paint);
	}

	public static void drawFrame(Canvas canvas, Paint paint)
	{
		canvas.drawBitmap(GameAssets.foregroundBitmap, playfieldRect.left, playfieldRect.top, paint);
	}

	public static void drawItems(Canvas canvas, Paint paint)
	{
		// Jitter range in px per row. It is 2 for the HealthBar.remaining row or when column 10
		// holds an idle or state-5 block, 1 when column 9 does, else 0. Offset 2 shifts each axis
		// by -2..2.
		int offset;	//jitter amount for the row
		boolean inPosition = false;

		for(int row = 0; row < 12; row++)	//for each row
		{
			if(HealthBar.remaining != -1 && row == HealthBar.remaining)	//next blocked row
			{
				offset = 2;
				inPosition = true;
			}
			//if there are untouched burgers on bottom row
			else if(grid[row][10] != null &&
				(grid[row][10].state == Sprite.STATE_IDLE ||
				grid[row][10].state == 5))
			{
				offset = 2;
				inPosition = true;
			}
			else if(grid[row][9] != null &&
				(grid[row][9].state == Sprite.STATE_IDLE ||
				grid[row][9].state == 5))
			{
				offset = 1;
				inPosition = true;
			}
			else
			{
				offset = 0;
			}

			canvas.save();
			canvas.translate(GraphicsUtils.randomIntInRange(-offset, offset), GraphicsUtils.randomIntInRange(-offset, offset));

				for(int col = 0; col < 11; col++)
				{
					// Re-reads the slot after update(), in case update emptied it. Blocks whose
					// update returns false are removed from the grid.
					if(grid[row][col] != null && grid[row][col].update() && grid[row][col] != null)
					{
						grid[row][col].draw(canvas, paint);
					}
					else
						grid[row][col] = null;
				}
			canvas.restore();
		}

		// The sound plays every frame while any row jitters.
		if(inPosition)
			Sound.playSound(SoundManager.NONE, 5);

		//switch music to match the danger state
		if(Preferences.useMusic && inPosition && !RSLMainApp.themeManager.isTrackPlaying(SoundChannels.DANGER_THEME))
			RSLMainApp.themeManager.playTrackWithFade(SoundChannels.DANGER_THEME, true, 100);
		else if(Preferences.useMusic && !inPosition && !RSLMainApp.themeManager.isTrackPlaying(SoundChannels.GAME_THEME))
			RSLMainApp.themeManager.playTrackWithFade(SoundChannels.GAME_THEME, true, 100);
	}

	public static void drawHud(Canvas canvas, Paint paint)
	{
		ScreenLayout.FONT_TITLE_LARGE.applyTo(paint);

		// Day is shown 1-based.
		Layout.drawTextInRect(canvas, ResourceHelper.formatString(R.string.O, "" + score),
			Color.WHITE, Color.BLACK, playfieldRect, 9, 5, 0, paint);

		Layout.drawTextInRect(canvas, ResourceHelper.formatString(R.string.N, "" + (dayCount + 1)),
			Color.WHITE, Color.BLACK, playfieldRect, 10, -5, 0, paint);

		if(liteTrial != null)	//trial stopwatch
			drawTrialRemaining(canvas, paint);
	}

	//ends the round: every block on the grid is flung off
	protected static void finishRound()
	{
		//for each remaining block on grid
		for(int row = 0; row < 12; row++)
		{
			for(int col = 0; col < 11; col++)
			{
				if(grid[row][col] != null)
				{
					grid[row][col].startBouncing();	//fling sprite
					grid[row][col].overlayIndex = -1;
					sprites.addElement(grid[row][col]);

					grid[row][col] = null;
				}
			}
		}

		//disable spawner
		spawner.stop();
		state = DYING;
	}

	//places the panels off screen to the left at a random height
	protected static void layoutPanels()
	{
		// Starts left of the screen by the width of the runner, the 10 px gap and the burger, so
		// the whole pair is hidden.
		panelX = ScreenLayout.SCREEN_RECT.left -
			(GameAssets.runningFattyAnimation.getWidth() + 10 + GameAssets.runningBurgerAnimation.getWidth());

		// Height lies between the title height and the bottom minus runner and title heights.
		panelY = GraphicsUtils.randomIntInRange(GameAssets.titleBitmap.getHeight(),
			ScreenLayout.SCREEN_RECT.bottom - GameAssets.runningFattyAnimation.getHeight() - GameAssets.titleBitmap.getHeight());
	}

	//adding score depending on difficulty and stage
	protected static void addScore(int points)
	{
		// Worked example: difficulty 1, points 10, stage 2 adds 2*10*2+1 = 41. The +1 is added
		// even for 0 points, and the total never drops below 0.
		score = Math.max(0, (difficulty + 1) * points * stage + 1 + score);
	}

	public static void resume()
	{
		// Acts only from PAUSED. Spawner and trial restart only when returning to PLAYING.
		if(state == PAUSED)	//pause resume
		{
			state = previousState;	//restore state from before pause
			RSLMainApp.themeManager.unblockAll();
			SoundManager.resumeSounds();

			if(state == PLAYING)	//if in gameplay
			{
				spawner.start();	//resume spawner

				if(liteTrial != null)	//resume trial
					liteTrial.start();
			}
		}
	}
	public static void pause()
	{
		// No pause while an overlay is shown or outside play, so previousState is always PLAYING
		// here.
		if(overlay == null && state == PLAYING)	//if pause not already called
		{
			previousState = state;
			state = PAUSED;

			RSLMainApp.soundManager.pauseSounds();

			if(spawner != null)
				spawner.pause();	//freeze spawner

			if(liteTrial != null)	//pause trial
				liteTrial.pause();
		}
	}

	public static void clearOverlay()
	{
		overlay = null;
	}

	//remaining time for the trial
	public static void drawTrialRemaining(Canvas canvas, Paint paint)
	{
		// Remaining = duration - min(elapsed, duration), so it never goes negative. Duration 180
		// with elapsed 200 shows 0.
		String remaining = ResourceHelper.formatString(R.string.aP,
			Stopwatch.formatMinutes(GameAssets.roundDurations[difficulty] -
				Math.min(liteTrial.getElapsed(), GameAssets.roundDurations[difficulty])));

		ScreenLayout.FONT_TITLE_LARGE.applyTo(paint);
		Layout.drawTextInRect(canvas, remaining, Color.WHITE, Color.BLACK,
			ScreenLayout.SCREEN_RECT, 8, 0, 0, paint);
	}

	//computes layout rects once
	public static void initLayout()
	{
		// Computed on the first call only; later calls keep the first rects.
		if(playfieldRect == null)
		{
			playfieldRect = Layout.alignRect(ScreenLayout.SCREEN_RECT,
				GameAssets.foregroundBitmap.getWidth(), GameAssets.foregroundBitmap.getHeight(),
				8, 0, 0);

			final int boardWidth = 426;
			final int hudHeight = GameAssets.foregroundBitmap.getHeight();
			final int paddingX = 14;

			Rect boardRect = Layout.alignRect(ScreenLayout.SCREEN_RECT,
				boardWidth, hudHeight, 8, 0, 0);

			//collision window
			int x = Layout.alignAxisX(boardRect.left, boardRect.right, paddingX, 5, 17);

			// The gauge area is 14 px wide, 165 px tall and 20 px below the screen top.
			// WINDOW_RECT copies its size and top.
			ScreenLayout.VIEWPORT_RECT = GraphicsUtils.rectFromSize(x,
				ScreenLayout.SCREEN_RECT.top + 20, paddingX, 165);

			int y = ScreenLayout.VIEWPORT_RECT.top;

			//onscreen window widget
			x = Layout.alignAxisX(boardRect.left, boardRect.right, paddingX, 6, -17);

			ScreenLayout.WINDOW_RECT = GraphicsUtils.rectFromSize(x, y,
				ScreenLayout.VIEWPORT_RECT.width(), ScreenLayout.VIEWPORT_RECT.height());

			//board drawing offset
			boardOffsetX = Layout.alignAxisX(ScreenLayout.SCREEN_RECT.left, ScreenLayout.SCREEN_RECT.right,
				348, 0, 2);
		}
	}

	//determine if gameplay is running without overlay
	public static boolean isPlaying()
	{
		// False while a tutorial overlay is shown, even in PLAYING.
		return overlay == null && Game.state == Game.PLAYING;
	}

	//determine if every block on the board is at rest
	public static boolean isBoardEmpty()
	{
		for(int row = 0; row < 12; row++)
		{
			for(int col = 0; col < 11; col++)
			{
				if(grid[row][col] != null)
				{
					// At rest means offsetY is 0 and the state is idle. Null slots count as empty.
					if(grid[row][col].offsetY != 0 || grid[row][col].state != Sprite.STATE_IDLE)
						return false;
				}
			}
		}

		return true;
	}

}
