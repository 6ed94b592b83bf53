/*
 * A full-screen scene that holds widgets and Android views, draws an optional background colour
 * and bitmap beneath the widgets, sends touches to widgets from the top down, and maps the back
 * key to a return scene. activate() runs onInit once while holding RSLMainApp.lock, then calls
 * onActivating, resumes widgets, shows views, decodes the background and calls onActivated.
 * deactivate() reverses this: it pauses widgets, hides views, recycles the bitmap, then calls
 * onDeactivated. Subclasses fill in the empty hooks, adding widgets in onInit so that the resume
 * loop reaches them.
 */
package com.raltavel.RSL.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.raltavel.RSL.Layout;
import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.Scene;
import com.raltavel.util.Log2;

import java.util.ArrayList;

/** A full screen UI component that can contain Widgets. */
public class ScreenWindow extends Scene {

    /**
     * Set only while active: activate decodes it from backgroundResId, and deactivate recycles it
     * and sets it back to null.
     */
    private Bitmap background;
    private int backgroundColor = 0xff000000;
    private ArrayList<Widget> uiObjects = new ArrayList<Widget>();
    private ArrayList<View> views = new ArrayList<View>();
    private int backgroundResId;
    /**
     * Passed to Layout.drawBitmapAligned with the background bitmap. setBackgroundAlpha changes it
     * for later frames.
     */
    private int backgroundAlpha = 8;
    protected Paint paint2;

    /** if you want to prevent a background fill, use Color.TRANSPARENT */
    public static final int NO_COLOR = -9999;
    private Scene returnWindow;
    /**
     * Cleared after the first activate, so onInit runs once even if the window is activated many
     * times.
     */
    boolean needsInit = true;


    public ScreenWindow(int bgColor, int bgResId, Scene returnWindow) {
        this.backgroundColor = bgColor;
        this.backgroundResId = bgResId;
        this.returnWindow = returnWindow;
        paint2 = new Paint();
        paint2.setAntiAlias(true);
    }


    /** Override to add UIObjects */
    public void onInit() {
    }

    public void setBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // Skips the fill for the NO_COLOR sentinel or for any colour with zero alpha. For example,
        // Color.TRANSPARENT leaves the canvas untouched.
        if (backgroundColor == NO_COLOR || Color.alpha(backgroundColor) == 0)
            ; // do nothing
        else
            canvas.drawColor(backgroundColor);
        if (background != null)
            Layout.drawBitmapAligned(canvas, background, 0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT,
                            backgroundAlpha, 0, 0, paint);

        // Widgets are drawn in the order they were added, so later ones paint over earlier ones.
        // They use the anti-aliased paint2, not the caller's paint.
        for (int i = 0; i < uiObjects.size(); i++) {
            Widget uiObject = uiObjects.get(i);
            if (uiObject.isRunning()) {
                uiObject.draw(canvas, paint2);
            }
        }

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Fills black over the ad view's bounds, starting one pixel above its top edge.
            if (view instanceof RSLAdView) {
                paint.setColor(Color.BLACK);
                DrawUtils.fillRect(canvas, paint, view.getLeft(), view.getTop() - 1, view.getRight(), view.getBottom());
            }
        }
    }

    public void addView(View view) {
        // Views are matched by identity. A repeated view is logged and ignored.
        for (int i=0; i<views.size(); i++) {
            if (views.get(i)==view) {
                Log2.log("ERROR! ------------------ RSLUIScreenWindow - addUIObject: Adding the same View twice! "+view);
                return;
            }
        }
        views.add(view);
    }

    public void setReturnWindow(Scene scene) {
        // Refuses to set itself as the return window, since the back key would then switch to this
        // same window.
        if (this != scene)
            returnWindow = scene;
    }

    public void addUIObject(Widget uiObject) {
        // The screen is set before the duplicate check, so a widget added twice still points at
        // this window.
        uiObject.setScreen(this);
        for (int i = 0; i < uiObjects.size(); i++) {
            if (uiObjects.get(i) == uiObject) {
                Log2.log("ERROR! ------------------ RSLUIScreenWindow - addUIObject: Adding the same RSLUIObject twice! " + uiObject);
                return;
            }
        }
        uiObjects.add(uiObject);
    }


    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // The back key counts as handled even when returnWindow is null and nothing switches.
            case KeyEvent.KEYCODE_BACK:
                if (returnWindow != null) {
                    RSLMainApp.switchToWindow(returnWindow);
                }
                break;
            default:
                handled = super.dispatchKey(keyCode, event);
                break;
        }
        return handled;
    }

    public void onActivated() {
    }

    public void removeUIObject(Widget uiObject) {
        // The widget's screen is cleared even if it is not in the list.
        uiObject.setScreen(null);
        for (int i = 0; i < uiObjects.size(); i++) {
            if (uiObjects.get(i) == uiObject) {
                uiObjects.remove(uiObject);
                return;
            }
        }
        Log2.log("ERROR! ------------------ RSLUIScreenWindow - removeUIObject: RSLUIObject not found! " + uiObject);
    }


    @Override
    public boolean handleTouch(MotionEvent event) {
        // Reverse order matches the draw order, so the topmost widget is tried first. The first
        // widget to return true ends dispatch. If none does, the superclass handles the touch.
        for (int i = uiObjects.size() - 1; i >= 0; i--) // go backwards, last object added = on top
        {
            Widget uiObject = uiObjects.get(i);
            if (uiObject.isRunning() && uiObject.isVisible()) {
                if (uiObject.onTouchEvent(event)) // onTouchEvent returning true means, it handled the touch
                    return true;
            }
        }
        return super.handleTouch(event);
    }


    public void onLeave() {
    }



    public void onActivating() {
    }

    public void onDeactivated() {
    }



    public Scene getReturnWindow() {
        return returnWindow;
    }


    @Override
    public void activate() {
        synchronized (RSLMainApp.lock) {
            if (needsInit) {
                onInit();
                needsInit = false;
            }
            onActivating();
            super.activate();
            for (int i = 0; i < uiObjects.size(); i++) {
                uiObjects.get(i).resume();
            }
            for (int i=0; i<views.size(); i++) {
                    views.get(i).setVisibility(View.VISIBLE);
                }
            // a negative resource id means there is no background image
            if (backgroundResId >= 0) {
                System.gc();
                // The bitmap is decoded again on every activation, because deactivate recycles it.
                background = ResourceHelper.decodeBitmap( backgroundResId);
            }
            onActivated();
        }
    }

    @Override
    public void deactivate() {
        onLeave();
        super.deactivate();
            for (int i = 0; i < uiObjects.size(); i++) {
                uiObjects.get(i).pause();
            }
            for (int i=0; i<views.size(); i++) {
                        views.get(i).setVisibility(View.GONE);
                    }
            // Setting the field to null after recycling keeps onDraw from drawing a recycled
            // bitmap.
            if (background != null) {
                        background.recycle();
                        background = null;
                    }
        onDeactivated();
    }


    @Override
    public boolean update() {
        for (int i = 0; i < uiObjects.size(); i++) {
            Widget uiObject = uiObjects.get(i);
            if (uiObject.isRunning()) {
                uiObject.update();
            }
        }
        // Always reports true, whatever the widgets do.
        return true;
    }
}
