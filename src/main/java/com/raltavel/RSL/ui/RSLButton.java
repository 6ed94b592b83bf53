package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.raltavel.RSL.FlippableSprite;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.TouchRegion;
import com.raltavel.util.Log2;

public class RSLButton extends Widget implements TouchRegion.EventListener
{
	protected TouchRegion touchHandler;
	private String text = null;
	private TextLabel label = null;
	private TextStyle font = new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, 18);
	private FlippableSprite image = null;
	public static final int SCALE_NONE = 0;
	public static final int SCALE_WIDTH = 1;
	public static final int SCALE_HEIGHT = 2;
	public static final int SCALE_FIT = 3;
	private float scale = 1.0f;
	public int normalTextColor = 0xFF000000, pressedTextColor = 0xFFFFFFFF;
	private int imageX = 0, imageY = 0;
	private int padding2 = 5;
	
	// Backgrounds
	private Border background;

	public void updateContentRect()
	{
		if (image != null)
		{
			imageX = Layout.alignAxisX(getContentRect().left, getContentRect().right, (int) (image.getWidth() * scale), 0, 0);
			imageY = Layout.alignAxisY(getContentRect().top, getContentRect().bottom, (int) (image.getHeight() * scale), 0, 0);
			if (text == null)
			{
				// Image-only buttons size to the unscaled image plus padding on each side: a 40x30
				// image with padding2 = 5 gives 50x40.
				setContentWidth(padding2 + image.getWidth() + padding2);
				setContentHeight(padding2 + image.getHeight() + padding2);
			}
		}

		if (text != null)
		{
			if (image != null)
			{
				// The label starts past the image's unscaled width, so it is rebuilt on each call
				// from the current content rect.
				label = new TextLabel(text, imageX + image.getWidth() + padding2, getContentRect().top, getContentRect().right - padding2, getContentRect().bottom, 1, font);
			}
			else
			{
				label = new TextLabel(text, getContentRect().left + padding2, getContentRect().top, getContentRect().right - padding2, getContentRect().bottom, 0, font);
			}
		}
	}

	public RSLButton()
	{
		this.background = new Border(getBorder());
		this.background.setFillColor(0xFF000000);
		this.background.setStrokeColor(0xFFFFFFFF);
	}

	public void setPadding2(int padding2)
	{
		this.padding2 = padding2;
	}
	
	@Override
	public void drawBorder(Canvas c, Rect drawRect, Paint p)
	{
		if (!isPressed())
		{
			super.drawBorder(c, drawRect, p);
		}
		else
		{
			// When pressed, the background replaces the base border, and a null background draws
			// nothing.
			if (background != null)
				background.drawInRect(c, drawRect, p);

		}
	}

	/**
	 * Attach this box to its parent's bounding box
	 */
	@Override
	public void attachTo(Rect canvasBounds, int contentWidth, int contentHeight, int boxOffset)
	{
		super.attachTo(canvasBounds, contentWidth, contentHeight, boxOffset);
		// Built after super.attachTo so it covers the new bounds. Until the first attach it is
		// null, and isPressed and onTouchEvent depend on it.
		touchHandler = new TouchRegion(getBounds());
		touchHandler.setEventListener(this);
		// Runs last so the image and label use the freshly attached content rect.
		updateContentRect();
	}

	/**
	 * Set the font this button uses to draw text
	 * 
	 * @param font
	 */
	public void setFont(TextStyle font)
	{
		// The existing label keeps its font until updateContentRect runs again.
		this.font = font;
	}

	/**
	 * Called when a touch event happens on the touch region
	 */
	@Override
	public void onEvent(TouchRegion reg, TouchRegion.TouchPhase phase, MotionEvent motion)
	{
		int x = Math.round(motion.getX());
		int y = Math.round(motion.getY());
		switch (phase)
		{
			case DOWN:
				break;
			// A click fires only on release, and only while visible.
			case UP:
				if (isVisible())
					onClicked();
				break;
		}
	}

	/**
	 * Sets the image on the button and sets the scaling method to use when drawing it.
	 * 
	 * @param img
	 * @param scalingMethod
	 */
	public void setImage(FlippableSprite img, int scalingMethod)
	{
		this.image = img;
		switch (scalingMethod)
		{
			case SCALE_NONE:
				scale = 1.0f;
				break;
			case SCALE_WIDTH:
				// Scale comes from the content size at call time, so call this after the content
				// size is set. With content 100x50 and an image 200x100, SCALE_FIT gives min(0.5,
				// 0.5) = 0.5. Any other value keeps the previous scale.
				scale = (float) getContentHeight() / (float) image.getHeight();
				break;
			case SCALE_HEIGHT:
				scale = (float) getContentWidth() / (float) image.getWidth();
				break;
			case SCALE_FIT:
				scale = Math.min((float) getContentWidth() / (float) image.getWidth(), (float) getContentHeight() / (float) image.getHeight());
				break;
		}
		updateContentRect();
	}
	
	/**
	 * Set this background for this button to use.
	 * 
	 * @param background
	 */
	public void setBackground(Border background)
	{
		this.background = background;
	}

	/**
	 * Set the text this button uses to display.
	 * 
	 * @param text Text to use for the button
	 */
	public void setText(String text)
	{
		this.text = text;
		updateContentRect();
	}

	/**
	 * Called when a touch event happens on this button
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return touchHandler.onTouch(event);
	}

	/**
	 * Called when this button is clicked
	 */
	public void onClicked()
	{

	}

	public Border getBackground()
	{
		return background;
	}

	/**
	 * The text color to use when this button is not pressed
	 * 
	 * @param normalTextColor
	 */
	public void setNormalTextColor(int normalTextColor)
	{
		this.normalTextColor = normalTextColor;
	}

	/**
	 * Draws the content of this button
	 */
	@Override
	public void drawContent(Canvas canvas, Rect drawRect, Paint p)
	{
		if (image == null && text == null)
		{
			Log2.log("ERROR: RSLButton - HAS NO CONTENT!!!");
		}
		if (image != null)
		{
			// Save and restore keep the image's translate and scale off the label drawn next.
			canvas.save();
			canvas.translate(imageX, imageY);
			canvas.scale(scale, scale);
			image.draw(canvas, 0, 0, p);
			canvas.restore();
		}
		if (text != null)
			label.drawTextWithColor(canvas, isPressed() ? pressedTextColor : normalTextColor);
	}

	public int getPadding2()
	{
		return padding2;
	}
	
	/**
	 * The text color to use when this button is pressed
	 * 
	 * @param pressedTextColor
	 */
	public void setPressedTextColor(int pressedTextColor)
	{
		this.pressedTextColor = pressedTextColor;
	}

	public TextStyle getFont()
	{
		return font;
	}

	/**
	 * Updates this widget each frame
	 */
	@Override
	public boolean update()
	{
		// Refresh the image
		if (image != null)
			image.updateBounds();
		return super.update();
	}

	/**
	 * Determines if this button is pressed
	 * 
	 * @return True if this button is pressed
	 */
	public boolean isPressed()
	{
		// An invisible button never reports pressed.
		return isVisible() && touchHandler.isPressed();
	}
}
