/*
 * Hosts the game's drawing surface and runs a daemon loop thread that updates and draws the
 * current scene or screen transition at a fixed rate. Surface, focus and pause callbacks only
 * change flags under RSLMainApp.lock and notify it; the loop reads those flags to decide whether
 * to wait or draw. Work from other threads can be queued with runOnDrawThread and runs at the
 * start of the next tick. start must run before any surface or lifecycle callback, since those use
 * the thread object it creates, and requestExitAndWait stops the loop and blocks until it ends.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltavel.util.Log2;
import com.raltavel.util.Stopwatch;

import java.util.ArrayList;

public class RSLSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private CanvasThread mCanvasThread;
    /**
     * Static, so every instance of this view shares this one lock.
     */
    private static final Object runnableLock = new Object();
    private Stopwatch gameTimer;
    /**
     * Starts true so that the first tick with an active window calls onSizeChanged.
     */
    private boolean mSizeChanged = true;

    private Scene touchEventWindow; //used to ensure you released over the same window you pressed on
    private ArrayList<Runnable> drawThreadRunnables = new ArrayList<Runnable>();

    public RSLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RSLSurfaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        gameTimer = new Stopwatch();
    }

    public SurfaceHolder getSurfaceHolder() {
        return mHolder;
    }

    public boolean isCurrentThreadDrawThread() {
        return (Thread.currentThread() == mCanvasThread);
    }

    public boolean isThreadAlive() {
        return (mCanvasThread != null &&
                !mCanvasThread.isExitRequested() &&
                mCanvasThread.isRunning());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        requestExitAndWait();
    }

    public void onPause() {
        mCanvasThread.pause();
    }

    public void onResume() {
        mCanvasThread.resumeDrawing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        // Touches reach the scene only while the loop runs, a scene is current and active, and no
        // transition is in progress; otherwise the view's default handling applies.
        if(RSLMainApp.app.isThreadAlive() &&
           RSLMainApp.currentWindow != null &&
           RSLMainApp.transitionMgr == null &&
           RSLMainApp.currentWindow.isActive() ) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchEventWindow = RSLMainApp.currentWindow;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release over a different scene than the one that was pressed is consumed
                    // without being dispatched, so the new scene never gets an up or cancel
                    // without its down.
                    if(RSLMainApp.currentWindow != touchEventWindow) {
                        SystemClock.sleep(50);
                        return true;
                    }
                    break;
            }
            RSLMainApp.currentWindow.dispatchTouch(event);
            result = true;
        }
        else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        boolean result = false;
        if(RSLMainApp.app.isThreadAlive() &&
                RSLMainApp.currentWindow != null) {
            synchronized (RSLMainApp.lock) {
                // The scene handles the event under the shared lock; the view's own handler runs
                // only if the scene returns false.
                result = RSLMainApp.currentWindow.onTouchEvent(event) || super.onTrackballEvent(event);
            }
        }
        else {
            result = super.onTrackballEvent(event);
        }
        return result;
    }

    public void onUnlockDevice() {
        // Has an effect only while the window lacks focus; see requestSingleDraw.
        mCanvasThread.requestSingleDraw();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mCanvasThread.setFocus(hasFocus);
    }

    public void requestExitAndWait() {
        if (mCanvasThread != null) {
            Log2.log("requestExitAndWait() " + Thread.currentThread());
            synchronized (RSLMainApp.lock) {
                // Set under the lock and followed by notify, so a loop blocked in wait wakes up,
                // sees the flag and leaves.
                mCanvasThread.exitRequested = true;
                RSLMainApp.lock.notify();
            }
            try {
                // Must not be called from the loop thread itself, since joining the current thread
                // never returns.
                mCanvasThread.join();
            } catch (InterruptedException ex) {
                // Restores the interrupt flag for the caller; the loop thread may still be running
                // at this point.
                Thread.currentThread().interrupt();
            }
        }
    }

    public void runOnDrawThread(Runnable runner) {
        // Queued runnables are all drained, in the order they were added, at the start of the
        // loop's next tick.
        synchronized (runnableLock) {
            drawThreadRunnables.add(runner);
        }
    }

    public void start() {
        Log2.log("starting surfaceview");
        mCanvasThread = new CanvasThread(mHolder);
        mCanvasThread.start();
    }

    protected void stopDrawing() {
        requestExitAndWait();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // The app is told about the change first; then the loop's size and the global screen sizes
        // are updated.
        RSLMainApp.app.surfaceChanged(holder, format, width, height);
        mCanvasThread.setSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCanvasThread.onSurfaceCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCanvasThread.onSurfaceDestroyed();
    }

    class CanvasThread extends DaemonThread {
        private SurfaceHolder surfaceHolder;
        private boolean focused;
        private boolean surfaceValid;
        private boolean surfaceDirty;
        private boolean paused;
        private boolean singleDrawPending;
        private Paint paint = new Paint();
        private FpsCounter frameCounter = new FpsCounter();

        private volatile boolean running = false;
        private volatile boolean exitRequested = false;
        private int surfaceWidth = 0;
        private int surfaceHeight = 0;

        CanvasThread(SurfaceHolder surfaceHolder) {
            super();
            this.surfaceHolder = surfaceHolder;
            this.setDaemon(true);
            this.setName("CanvasThread");
        }

        private boolean shouldWait() {
            // Waits while paused, unfocused, without a valid surface or marked dirty; a pending
            // exit or single draw lets the loop carry on.
            return !exitRequested
                    && (paused || !focused || !surfaceValid || surfaceDirty) && !singleDrawPending;
        }

        public void setSize(int width, int height) {
            synchronized (RSLMainApp.lock) {
                surfaceWidth = width;
                surfaceHeight = height;
                // Read and cleared by the loop, which then calls the window's onSizeChanged with
                // the new screen size.
                mSizeChanged = true;
                RSLMainApp.SCREEN_WIDTH = width;
                RSLMainApp.SCREEN_HEIGHT = height;
                RSLMainApp.SCREEN_HALF_WIDTH = width / 2;
                RSLMainApp.SCREEN_HALF_HEIGHT = height / 2;
                KeyboardLayout.keyBounds = new Rect(0, 0, width, height);
            }
        }

        public void setFocus(boolean focus) {
            synchronized (RSLMainApp.lock) {
                focused = focus;
                RSLMainApp.lock.notify();
            }
        }

        public boolean isExitRequested() {
            return exitRequested;
        }

        public boolean isRunning() {
            return running;
        }

        public void onSurfaceCreated() {
            synchronized (RSLMainApp.lock) {
                surfaceValid = true;
                surfaceDirty = false;
                RSLMainApp.lock.notify();
            }
        }

        public void onSurfaceDestroyed() {
            synchronized (RSLMainApp.lock) {
                surfaceValid = false;
                RSLMainApp.lock.notify();
            }
        }

        public void pause() {
            synchronized (RSLMainApp.lock) {
                // No notify is needed: the loop rechecks shouldWait on its next tick, and this
                // flag makes it wait there.
                paused = true;
            }
        }

        public void resumeDrawing()
        {
            synchronized (RSLMainApp.lock) {
                paused = false;
                RSLMainApp.lock.notify();
            }
        }

        public void requestSingleDraw() {
            synchronized (RSLMainApp.lock) {
                // Set only while unfocused; the flag overrides shouldWait so that one frame is
                // drawn, and it is cleared once a canvas has been posted.
                if (!focused) {
                    Log2.log("mSingleDrawPass!");
                    singleDrawPending = true;
                    RSLMainApp.lock.notify();
                }
            }
        }

        @Override
        public void start() {
            // Set before the thread starts, so isThreadAlive is true as soon as start returns.
            running = true;
            super.start();
        }

        @Override
        public void run() {
            long lastUpdate = 0;

            // Resources load on the loop thread before the first tick, and the timer restarts so
            // elapsed time counts from here.
            RSLMainApp.themeManager.reloadAll();
            RSLSurfaceView.this.gameTimer.reset();
            while (!exitRequested) {
                long time = RSLSurfaceView.this.gameTimer.getElapsed();
                long diff = time - lastUpdate;

                // Ticks are at least gameTimerRate apart: with a rate of 16 and 5 ms elapsed the
                // thread sleeps 11 ms, while with 14 ms elapsed the 3 ms minimum applies.
                if (diff < RSLMainApp.gameTimerRate) {
                    SystemClock.sleep(Math.max(3, RSLMainApp.gameTimerRate - diff));
                } else {
                    synchronized (RSLMainApp.lock) {
                        // Recorded at the start of the tick, so time spent updating and drawing
                        // counts toward the next interval.
                        lastUpdate = time;

                        // run everything queued through runOnDrawThread
                        while (true) {
                            synchronized (runnableLock) {
                                if (drawThreadRunnables.isEmpty()) {
                                    break;
                                }
                                // Taken from the front, so runnables run first in, first out, each
                                // while this thread holds both locks; a runnable added by another
                                // runnable runs in the same drain.
                                Runnable runner = drawThreadRunnables.remove(0);
                                runner.run();
                            }
                        }
                        if (shouldWait()) {
                            // Themes and sounds are released once before waiting, and the app is
                            // told the loop has stopped.
                            RSLMainApp.themeManager.suspendAll();
                            RSLMainApp.soundManager.pauseSounds();
                            RSLMainApp.app.onDrawThreadStopped();

                            while (shouldWait()) {
                                try {
                                    // wait releases RSLMainApp.lock, which lets callbacks change
                                    // the flags and notify; an interrupt is ignored and the
                                    // condition is checked again.
                                    RSLMainApp.lock.wait();
                                } catch (InterruptedException ex) {
                                }
                            }

                            // After an exit request nothing is reloaded, and the loop ends just
                            // below.
                            if (!exitRequested) {
                                RSLMainApp.themeManager.reloadAll();
                                RSLMainApp.app.onDrawThreadResumed();
                            }
                        }
                        if (exitRequested) {
                            break;
                        }
                        synchronized (RSLMainApp.lock) {
                            boolean sizeHasChanged = mSizeChanged;
                            int w = surfaceWidth;
                            int h = surfaceHeight;
                            mSizeChanged = false;

                            if (RSLMainApp.currentWindow != null && RSLMainApp.currentWindow.active) {
                                if (sizeHasChanged) {
                                    RSLMainApp.currentWindow.onSizeChanged(RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
                                }
                                RSLMainApp.themeManager.tickAll();

                                // Width and height stay 0 until surfaceChanged calls setSize, so
                                // nothing is drawn before then.
                                if (w > 0 && h > 0) {
                                    // a single draw pass only redraws, it does not advance the window
                                    if (!singleDrawPending) {
                                        RSLMainApp.currentWindow.update();
                                    }
                                    paint.setAlpha(255);

                                    // lockCanvas can return null when the surface is not ready;
                                    // that frame is then skipped, and a pending single draw stays
                                    // pending.
                                    Canvas aCanvas = surfaceHolder.lockCanvas();

                                    if (aCanvas != null) {
                                        if (RSLMainApp.transitionMgr != null) {
                                            // When update returns false the transition is over:
                                            // the app is notified and this frame is cleared to
                                            // black.
                                            if (!RSLMainApp.transitionMgr.update()) {
                                                RSLMainApp.app.transitionComplete();
                                                aCanvas.drawColor(Color.BLACK);
                                            } else {
                                                RSLMainApp.transitionMgr.draw(aCanvas, paint);
                                            }
                                        } else if (RSLMainApp.currentWindow.isActive()) {
                                            RSLMainApp.currentWindow.draw(aCanvas, paint);
                                        }
                                        surfaceHolder.unlockCanvasAndPost(aCanvas);
                                        singleDrawPending = false;
                                    }
                                }
                            } else {
                                // With no active window the thread only yields until the next
                                // tick.
                                this.yield();
                            }
                        }
                    }
                }
            }
            // Sounds and themes are released again on exit, since the loop can end without passing
            // through the wait branch.
            RSLMainApp.soundManager.pauseSounds();
            RSLMainApp.themeManager.suspendAll();
            // Cleared last, so isThreadAlive turns false only after this cleanup.
            running = false;
            Log2.log("mainAppThread is dead");
        }
    }
}
