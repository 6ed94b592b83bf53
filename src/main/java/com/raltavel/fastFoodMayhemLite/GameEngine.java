/*
 * Runs one game session as static, shared state: newGame fills the board and resets stats from a
 * difficulty row, and the per-frame update and draw calls then move and paint the board, the
 * falling blocks, the player, the meters and the screen effects. draw both renders and advances
 * the play objects, and it drives the state changes from PLAYING through DYING to GAME_OVER. Board
 * blocks live in layout until playerDeath moves them into fallingBlockVector, and draw returns
 * finished falling blocks to ObjectManager. A demo StopWatch limits each game, and pause and
 * resume stop and restart it along with music and sounds.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.raltavel.RSL.EasyRsrc;
import com.raltavel.RSL.RSLBounds;
import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLPen;
import com.raltavel.RSL.RSLScreenEffect;
import com.raltavel.RSL.RSLSoundManager;
import com.raltavel.RSL.RSLUtilities;
import com.raltavel.RSL.StopWatch;

import java.util.Vector;

/**
 * Parent for all the game engine, keeps track of the current game state, performs updates and draws every frame
 */

public class GameEngine {

    //states
    protected static final int PLAYING = 0;
    /**
     * Values stored in gameState. Only PLAYING can be paused, and only DYING leads to GAME_OVER.
     */
    protected static final int PAUSED = 1;
    protected static final int DYING = 2;
    protected static final int GAME_OVER = 3;

    //initial stats
    private static final int INITIAL_STARTING_COLORS = 0;
    /**
     * These indices match the column order that newGame reads from each Const.SETTINGS_ARRAY row.
     */
    private static final int INITIAL_MINIMUM_BLOCKS_ON_SCREEN = 1;
    private static final int INITIAL_DROP_LEVEL = 2;
    private static final int INITIAL_FOOD_LEVEL = 3;
    private static final int INITIAL_POWER_UP_RATE = 4;
    private static final int INITIAL_FRUIT_RATE = 5;

    /**
     * Horizontal shift applied to the canvas before board objects are drawn. initAlignmentRects
     * sets it once, so board code can use unshifted coordinates.
     */
    protected static int SCREEN_X_OFFSET;

    /**
     * Indexed as layout[x][y], with x from 0 to 11 and y from 0 to 10. A null slot is an empty
     * cell.
     */
    protected static Block[][] layout = new Block[12][11];//board array, 12 columns by 11 rows
    /**
     * Blocks no longer held in layout, such as every board block after playerDeath. draw updates
     * each one and hands it back to ObjectManager when its update returns false.
     */
    protected static Vector fallingBlockVector = new Vector();
    public static Vector screenEffectVector = new Vector();
    public static int lastHitX = 0;
    public static int lastHitY = 0;

    //game state vars
    protected static int colors;
    protected static int minBlocksOnScreen;
    protected static int dropLevel;
    protected static int foodLevel;
    protected static int powerUpRate;
    protected static int fruitRate;
    protected static int difficulty;
    /**
     * Compared against minBlocksOnScreen in draw to decide when Utilities.moveBlocksDown should
     * run.
     */
    protected static int blocksOnScreen;
    protected static int level;
    private static int score;
    public static int bestCombos;

    protected static PowerUp currentPowerUp;
    protected static Waiter currentWaiter;

    public static int gameState = PLAYING;
    /**
     * Set by pause from gameState. Because pause only acts while PLAYING, this always holds
     * PLAYING after a pause.
     */
    public static int gameStateBeforePause = PLAYING;

    /**
     * A value this large is past the right edge of the screen, so the first update in PAUSED or
     * GAME_OVER calls resetRunningFattyLocation before the logo is drawn.
     */
    public static int runningFattyXPos = 999999;
    public static int runningFattyYPos = 0;

    public static TextPaint textPaint = new TextPaint();
    public static Rect textRect = new Rect();

    private static int runningState = 0; //current state of the "moving fatty" logo
    public static final int RUNNING_STATE_1 = 0; //states
    public static final int RUNNING_STATE_2 = 1;

    public static SplashWindow splashWindow;

    public static boolean liteDialogShown = false;

    public static StopWatch demoTimer;

    //screen alignment rects
    static Rect timeMeterAlignRect;
    static Rect leftBorderAlignRect;
    static Rect rightBorderAlignRect;
    static Rect fgAlignRect;
    static Rect fruitMeterAlignRec;

    /**
     * Resets every per-game value and rebuilds the board. It must run before draw in PLAYING,
     * because draw uses currentWaiter and fgAlignRect, and both are set here.
     */
    public static void newGame(int inDifficulty) {

        //initialize game data structures
        RSLDebug.println("");
        gameState = PLAYING;

        RSLDebug.println("New Game");
        difficulty = inDifficulty;
        level = 0;
        score = 0;
        blocksOnScreen = 0;

        // Each SETTINGS_ARRAY row holds six starting values for its difficulty, read by column 0
        // to 5.
        colors = Const.SETTINGS_ARRAY[difficulty][0];
        minBlocksOnScreen = Const.SETTINGS_ARRAY[difficulty][1];
        dropLevel = Const.SETTINGS_ARRAY[difficulty][2];
        foodLevel = Const.SETTINGS_ARRAY[difficulty][3];
        powerUpRate = Const.SETTINGS_ARRAY[difficulty][4];
        fruitRate = Const.SETTINGS_ARRAY[difficulty][5];

        // Must run before the first draw. It also places the meter bounds, which the meter setUp
        // calls below may depend on.
        initAlignmentRects();

        //remove any blocks from the board
        Utilities.removeAllBoardBlocks();

        //"spawn" blocks for the initial layout in the first 6 rows
        for (int x = 0; x < 12; x++) {
            // Only rows 0 to 5 are filled, so rows 6 to 10 start empty.
            for (int y = 0; y < 6; y++) {
                layout[x][y] = Utilities.spawnBlock(x, y);
            }
        }

        Player.setUp();
        DropMeter.setUp();
        FoodMeter.setUp();
        Utilities.removeAllFallingBlocks();

        screenEffectVector.clear();

        gameState = PLAYING;

        currentPowerUp = null;
        currentWaiter = new Waiter();

        // A fresh timer each game, so the demo limit counts from the start of this game.
        demoTimer = new StopWatch();
        demoTimer.start();
    }

    //advances to the next level; every fifth level adds a new food color instead
    protected static void levelUp() {
        // With this test the new level values 4, 9, 14 and so on add a color, and the other levels
        // raise the difficulty. For example, going from level 3 to 4 adds a color, while going
        // from 4 to 5 adds one to minBlocksOnScreen and foodLevel and takes 3 from dropLevel.
        level++;
        if (level % 5 == 4) {
            colors++;
            // Keeps colors at or below FOOD_CLIP_ARRAY.length - 1. When the cap is already
            // reached, the increment is undone and no food message is shown.
            if (colors > ScreenConst.FOOD_CLIP_ARRAY.length - 1) {
                colors--;
            } else {
                Utilities.addLevelMessage(EasyRsrc.getString(R.string.SCREEN_MESSAGE_FOOD_STRING), ScreenConst.GAME_SCREEN_BOUNDS.width() / 2, ScreenConst.GAME_SCREEN_BOUNDS.height() / 2);
            }
        } else {
            Utilities.addLevelMessage(EasyRsrc.getString(R.string.SCREEN_MESSAGE_LEVEL_STRING), ScreenConst.GAME_SCREEN_BOUNDS.width() / 2, ScreenConst.GAME_SCREEN_BOUNDS.height() / 2);
            minBlocksOnScreen++;
            dropLevel -= 3;
            foodLevel++;
        }
    }

    //per-frame update: animates the running fatty on menu screens, ends the game when the demo time runs out
    public static void update() {
        // The logo moves 12 pixels per call only on menu screens, and wraps back to the left once
        // its x passes the right edge of the screen.
        if (gameState == PAUSED || gameState == GAME_OVER) {

            //animate the running fatty
            Globals.runningFattyAnimation.update();
            Globals.runningBurgerAnimation.update();

            runningFattyXPos += 12;

            if (runningFattyXPos > ScreenConst.GAME_SCREEN_BOUNDS.right) {
                resetRunningFattyLocation();
            }
        } else if ((demoTimer != null && demoTimer.getElapsedTime() >= 300000 && demoTimer.running)) {
            demoTimer.stop();
            playerDeath();
            if (!RSLMainApp.themeManager.isActuallyPlaying(0)) {
                RSLMainApp.themeManager.switchToTheme(0, true, 100);
            }
        }
    }

    //draw the current game state to the given canvas
    public static void draw(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {

        //black background for easily covering old data
        inPaint.setColor(Color.BLACK);
        // Filling the whole screen every frame clears the previous frame in every state.
        RSLPen.fillRect(inCanvas, inPaint, ScreenConst.GAME_SCREEN_BOUNDS);

        if (gameState == PLAYING) {

            /*
             draw the order is important here, the background, blocks, power ups waiter, and player should appear BEHIND the foreground
             drop meter, food meter and other graphics should appear in front of the foreground
             so draw background, blocks and then foreground
             */
            drawBackground(inCanvas, inPaint);

            // Every save is paired with a restore before the foreground is drawn, so the
            // foreground and meters use screen coordinates and are not shifted by SCREEN_X_OFFSET.
            inCanvas.save();
            inCanvas.translate(SCREEN_X_OFFSET, 0);
            drawBlocks(inCanvas, inPaint);
            // The waiter is updated and drawn here, before the foreground, so the foreground
            // covers it like the blocks.
            if (currentWaiter.update()) {
                currentWaiter.draw(inCanvas, inPaint);
            }
            inCanvas.restore();

            drawForeground(inCanvas, inPaint);

            inCanvas.save();
            inCanvas.translate(SCREEN_X_OFFSET, 0);

            if (currentPowerUp != null) {
                // An update that returns false ends the power-up, and clearing the reference stops
                // later frames from updating it.
                if (currentPowerUp.update()) {
                    currentPowerUp.draw(inCanvas, inPaint);
                } else {
                    currentPowerUp = null;
                }
            }

            if (Player.update()) {
                Player.draw(inCanvas, inPaint);
            }

            //draw the falling blocks
            for (int i = fallingBlockVector.size() - 1; i >= 0; i--) {

                Block currentBlock = (Block) fallingBlockVector.elementAt(i);

                if (currentBlock.update()) {
                    currentBlock.draw(inCanvas, inPaint);
                } else {
                    fallingBlockVector.removeElement(currentBlock);
                    ObjectManager.returnBlock(currentBlock);
                }
            }

            inCanvas.restore();

            //draw the meters
            DropMeter.update();
            DropMeter.draw(inCanvas, inPaint);
            FoodMeter.update();
            FoodMeter.draw(inCanvas, inPaint);

            //check if there's enough blocks on the board
            if (blocksOnScreen < minBlocksOnScreen) {
                //make sure all the blocks are stationary
                boolean stationaryTest = true;

                for (int x = 0; x < 12; x++) {
                    for (int y = 0; y < 11; y++) {
                        if (layout[x][y] != null) {
                            if (layout[x][y].state != 0) {
                                stationaryTest = false;
                            }
                        }
                    }
                }

                if (stationaryTest) {
                    Utilities.moveBlocksDown();
                }
            }

            //draw the scoreboard
            drawScoreboard(inCanvas, inPaint);

            //draw screen effects

            for (int i = 0; i < screenEffectVector.size(); i++) {
                RSLScreenEffect screenEffect = (RSLScreenEffect) screenEffectVector.elementAt(i);

                if (!screenEffect.update()) {
                    screenEffectVector.removeElement(screenEffect);
                } else {
                    screenEffect.draw(inCanvas);
                }
            }
        } else if (gameState == DYING) {

            //run death animations
            if (fallingBlockVector.size() == 0) {
                // The death animation ends when every dying block has left fallingBlockVector.
                // Records are then checked once, because the state leaves DYING.
                gameState = GAME_OVER;

                if (!RSLMainApp.themeManager.isActuallyPlaying(0)) {
                    RSLMainApp.themeManager.switchToTheme(0, true, 100);
                }

                // Each difficulty keeps its own high score and best combo. Settings are saved as
                // soon as a record is beaten.
                if (score > Settings.highScores[difficulty]) {
                    Settings.highScores[difficulty] = score;
                    RSLMainApp.settings.saveSettings();
                    fastFoodMayhemAndroid.mTitleWindow.updateRecordString(difficulty, 0, score);
                }

                if (bestCombos > Settings.bestCombos[difficulty]) {
                    Settings.bestCombos[difficulty] = bestCombos;
                    fastFoodMayhemAndroid.mTitleWindow.updateRecordString(difficulty, 1, bestCombos);
                    RSLMainApp.settings.saveSettings();
                }
            } else {
                // While dying, the meters are drawn but not updated, so they stay as they were at
                // death.
                drawBackground(inCanvas, inPaint);
                drawForeground(inCanvas, inPaint);

                //draw the dying blocks
                inCanvas.save();
                inCanvas.translate(SCREEN_X_OFFSET, 0);

                if (Player.update()) {
                    Player.draw(inCanvas, inPaint);
                }

                //draw the falling blocks
                for (int i = fallingBlockVector.size() - 1; i >= 0; i--) {
                    Block currentBlock = (Block) fallingBlockVector.elementAt(i);

                    if (currentBlock.update()) {
                        currentBlock.draw(inCanvas, inPaint);
                    } else {
                        fallingBlockVector.removeElement(currentBlock);
                        ObjectManager.returnBlock(currentBlock);
                    }
                }
                inCanvas.restore();

                //draw the meters
                DropMeter.draw(inCanvas, inPaint);
                FoodMeter.draw(inCanvas, inPaint);

                drawScoreboard(inCanvas, inPaint);
            }

        } else if (gameState == PAUSED || gameState == GAME_OVER) {
            // The PAUSED and GAME_OVER screens differ in their title bitmap, prompt string and the
            // demo-expired line. Both show the running logo with the burger placed 10 pixels to
            // its right and lined up on its bottom edge.
            if (gameState == PAUSED) {

                //draw the menu background
                RSLBounds.drawBitmap(inCanvas, Globals.menuBackground, ScreenConst.GAME_SCREEN_BOUNDS, 10, 0, 0, inPaint);

                RSLBounds.drawBitmap(inCanvas, Globals.paused, ScreenConst.GAME_SCREEN_BOUNDS, 4, 0, 5, inPaint);

                RSLBounds.drawString(inCanvas, EasyRsrc.getString(R.string.TITLE_SCREEN_RESUME_STRING), Color.WHITE, Color.rgb(100, 100, 100), ScreenConst.GAME_SCREEN_BOUNDS, 8, inPaint);

                Globals.runningFattyAnimation.draw(inCanvas, runningFattyXPos, runningFattyYPos, inPaint);
                Globals.runningBurgerAnimation.draw(inCanvas, runningFattyXPos + Globals.runningFattyAnimation.getWidth() + 10, (runningFattyYPos + Globals.runningFattyAnimation.getHeight()) - Globals.runningBurgerAnimation.getHeight(), inPaint);

            }
            if (gameState == GAME_OVER) {

                RSLBounds.drawBitmap(inCanvas, Globals.menuBackground, ScreenConst.GAME_SCREEN_BOUNDS, 10, 0, 0, inPaint);
                RSLBounds.drawBitmap(inCanvas, Globals.gameOver, ScreenConst.GAME_SCREEN_BOUNDS, 4, 0, 5, inPaint);

                ScreenConst.TITLE_SCREEN_CONTENT_FONT.applyFont(inPaint);
                RSLBounds.drawString(inCanvas, EasyRsrc.getString(R.string.TITLE_SCREEN_CONTINUE_STRING), Color.WHITE, Color.rgb(100, 100, 100), ScreenConst.GAME_SCREEN_BOUNDS, 8, inPaint);

                if (demoTimer != null && demoTimer.getElapsedTime() >= 300000) {
                    // The vertical offset is twice the text height from ascent and descent, which
                    // places this line below the continue prompt.
                    RSLBounds.drawString(inCanvas, EasyRsrc.getString(R.string.DEMO_TIME_EXPIRED), Color.WHITE, Color.rgb(100, 100, 100), ScreenConst.GAME_SCREEN_BOUNDS, 8, 0, (int) -(2 * (inPaint.ascent() + inPaint.descent())), inPaint);
                }

                Globals.runningFattyAnimation.draw(inCanvas, runningFattyXPos, runningFattyYPos, inPaint);
                Globals.runningBurgerAnimation.draw(inCanvas, runningFattyXPos + Globals.runningFattyAnimation.getWidth() + 10, (runningFattyYPos + Globals.runningFattyAnimation.getHeight()) - Globals.runningBurgerAnimation.getHeight(), inPaint);

            }
        }
    }


    //draw most background elements
    public static void drawBackground(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {
        RSLBounds.drawBitmap(inCanvas, Globals.background, ScreenConst.GAME_SCREEN_BOUNDS, 8, inPaint);
    }

    /**
     * Uses fgAlignRect, so initAlignmentRects must have run before this is called.
     */
    public static void drawForeground(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {
        inCanvas.drawBitmap(Globals.foreground, fgAlignRect.left, fgAlignRect.top, inPaint);
    }

    //draws all the stationary blocks
    public static void drawBlocks(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {
        // Set when any column is shaking. After the loop it starts the warning sound and picks the
        // music theme.
        boolean dangerTest = false;

        //jitter columns that are blocked or filled near the top
        for (int x = 0; x < 12; x++) {

            int shakeAmount = 0;

            // A column is in danger when DropMeter marks it blocked or when row 10 holds a block
            // in state 0 or 5, which gives a shake of 2. A block in row 9 in the same states gives
            // a shake of 1, and other columns get 0.
            if (DropMeter.blocked != -1 && x == DropMeter.blocked) {
                dangerTest = true;
                shakeAmount = 2;
            } else if (layout[x][10] != null
                    && (layout[x][10].state == 0
                    || layout[x][10].state == 5)) {
                dangerTest = true;
                shakeAmount = 2;
            } else if (layout[x][9] != null
                    && (layout[x][9].state == 0
                    || layout[x][9].state == 5)) {
                dangerTest = true;
                shakeAmount = 1;
            }
            inCanvas.save();
            // Each column gets its own random offset every frame, so columns jitter separately.
            // With a shake of 0 the range is (0, 0).
            inCanvas.translate(RSLUtilities.getRand(-shakeAmount, shakeAmount), RSLUtilities.getRand(-shakeAmount, shakeAmount));

            for (int y = 0; y < 11; y++) {
                // A block whose update returns false is removed from the board by writing null to
                // its cell. The inner check covers update clearing its own cell.
                if (layout[x][y] != null && layout[x][y].update()) {
                    if (layout[x][y] != null) {//if we just did update() and it was unfloated, the block may be null
                        layout[x][y].draw(inCanvas, inPaint);
                    }
                } else {
                    layout[x][y] = null;
                }
            }
            inCanvas.restore();

        }
        if (dangerTest) {
            // Called on every frame that has a danger column, not only when danger first appears.
            SoundManager.playSound(-1, 15);
        }
        // Theme 1 plays while any column is in danger and theme 0 otherwise. With music turned
        // off, neither switch happens.
        if (Preferences.useMusic && dangerTest && !RSLMainApp.themeManager.isActuallyPlaying(1)) {
            RSLMainApp.themeManager.switchToTheme(1, true, 100);

        } else if (Preferences.useMusic && !dangerTest && !RSLMainApp.themeManager.isActuallyPlaying(0)) {
            RSLMainApp.themeManager.switchToTheme(0, true, 100);
        }
    }

    //draw the scoreboard
    public static void drawScoreboard(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {

        ScreenConst.SCOREBOARD_FONT.applyFont(inPaint);

        RSLBounds.drawString(inCanvas, EasyRsrc.getString(R.string.SCOREBOARD_SCORE_STRING, "" + score), Color.WHITE, Color.BLACK, fgAlignRect, 9, 5, 0, inPaint);
        // level starts at 0, so it is shown plus one. Level 0 shows as 1.
        RSLBounds.drawString(inCanvas, EasyRsrc.getString(R.string.SCOREBOARD_LEVEL_STRING, "" + (level + 1)), Color.WHITE, Color.BLACK, fgAlignRect, 10, -5, 0, inPaint);

        if (demoTimer != null) {
            drawDemoTimer(inCanvas, inPaint);
        }
    }

    //the player has lost the game
    protected static void playerDeath() {
        // Every board block gets the dying state and splatType -1, moves to fallingBlockVector and
        // leaves the board empty. draw then animates them until the vector is empty.
        for (int x = 0; x < 12; x++) {
            for (int y = 0; y < 11; y++) {
                if (layout[x][y] != null) {
                    layout[x][y].setStateToDying();
                    layout[x][y].splatType = -1;
                    fallingBlockVector.addElement(layout[x][y]);
                    layout[x][y] = null;
                }
            }
        }

        gameState = DYING;
    }

    protected static void resetRunningFattyLocation() {
        // Places the logo and burger, with their 10-pixel gap, just left of the screen so they
        // enter from off screen. The y value is random and keeps a margin the height of the title
        // bitmap from the top and bottom.
        runningFattyXPos = ScreenConst.GAME_SCREEN_BOUNDS.left - (Globals.runningFattyAnimation.getWidth() + 10 + Globals.runningBurgerAnimation.getWidth());
        runningFattyYPos = RSLUtilities.getRand(Globals.title.getHeight(), ScreenConst.GAME_SCREEN_BOUNDS.bottom - Globals.runningFattyAnimation.getHeight() - Globals.title.getHeight());
    }

    protected static void adjustScore(int inDelta) {
        // The base delta is scaled by difficulty + 1 and by the current color count, then 1 is
        // added. For example, inDelta 10 at difficulty 1 with 4 colors gives 10 * 2 * 4 + 1 = 81.
        // An inDelta of -10 gives -79, and the score never drops below 0.
        int delta = (inDelta * (difficulty + 1) * (colors)) + 1;
        score = Math.max(0, score + delta);
    }

    public static void resume() {
        // Does nothing unless the game is paused, so extra calls are harmless. The demo timer
        // restarts only when the restored state is PLAYING.
        if (gameState == PAUSED) {
            gameState = gameStateBeforePause;

            RSLMainApp.themeManager.unblockThemes();
            RSLSoundManager.resumeSounds();

            if (gameState == PLAYING && demoTimer != null) {
                demoTimer.resume();
            }
        }
    }

    public static void pause() {
        // Only a game in play can be paused. Calls while DYING or GAME_OVER are ignored, so the
        // death animation and demo timer keep running.
        if (gameState == PLAYING) {

            gameStateBeforePause = gameState;
            gameState = PAUSED;

            RSLMainApp.themeManager.blockThemes();
            RSLMainApp.soundManager.pauseSounds();

            if (demoTimer != null) {
                demoTimer.pause();
            }
        }
    }

    public static void drawDemoTimer(Canvas inCanvas, Paint inPaint) {

        // The remaining time is 300000 minus the elapsed time, with the elapsed time capped so the
        // result never goes below 0. For example, 120000 elapsed shows 180000 left. The caller
        // must make sure demoTimer is not null.
        String timeStr = StopWatch.getTimeInMinSecs(300000 - Math.min(demoTimer.getElapsedTime(), 300000));
        timeStr = EasyRsrc.getString(R.string.demo_time, timeStr);

        ScreenConst.SCOREBOARD_FONT.applyFont(inPaint);
        RSLBounds.drawString(inCanvas, timeStr, Color.WHITE, Color.BLACK, ScreenConst.GAME_SCREEN_BOUNDS, 8, 0, 0, inPaint);
    }

    public static void initAlignmentRects() {
        // The null check means the rects are built only on the first call, and later newGame calls
        // reuse them.
        if (fgAlignRect == null) {
            fgAlignRect = RSLBounds.getAlignmentRect(ScreenConst.GAME_SCREEN_BOUNDS, Globals.foreground.getWidth(), Globals.foreground.getHeight(), 8, 0, 0);
            // A 426-wide area with the foreground's height, aligned the same way as the
            // foreground. Both meters are placed relative to it.
            Rect gameBounds = RSLBounds.getAlignmentRect(ScreenConst.GAME_SCREEN_BOUNDS, 426, Globals.foreground.getHeight(), 8, 0, 0);
            int left = RSLBounds.getLeftAligned(gameBounds.left, gameBounds.right, 14, 5, 17);
            ScreenConst.DROP_METER_BOUNDS = RSLUtilities.newXYWH(left, ScreenConst.GAME_SCREEN_BOUNDS.top + 20, 14, 165);
            left = RSLBounds.getLeftAligned(gameBounds.left, gameBounds.right, 14, 6, -17);
            // The food meter shares the drop meter's top, width and height, and differs only in
            // its left edge.
            ScreenConst.FOOD_METER_BOUNDS = RSLUtilities.newXYWH(left, ScreenConst.DROP_METER_BOUNDS.top, ScreenConst.DROP_METER_BOUNDS.width(), ScreenConst.DROP_METER_BOUNDS.height());
            SCREEN_X_OFFSET = RSLBounds.getLeftAligned(ScreenConst.GAME_SCREEN_BOUNDS.left, ScreenConst.GAME_SCREEN_BOUNDS.right, 29 + 319, 0, 2);
        }
    }
}
