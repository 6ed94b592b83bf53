/*
 * Builds and draws a caption box around laid-out text. The constructor lays the text out to fit
 * the requested width. initGeometry then derives three nested rectangles: the outer bounds, the
 * inner bounds inside the border and bulge, and the content bounds inside the inset. It also
 * builds an outline path that depends on the shape. addPointer adds triangle paths from the inner
 * bounds out to target points. offsetBy moves all of this geometry together and is used by
 * centerAt and alignTo. draw paints the shadow, the outline fill and stroke, the pointers, and
 * then the text.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.raltavel.RSL.ui.TextBuilder;
import com.raltavel.util.Log2;
import com.raltavel.util.MathUtil;

import java.util.ArrayList;

public class Caption {
	public static final int SHAPE_RECT = 0, SHAPE_ROUND = 1, SHAPE_CLOUD = 2, SHAPE_SPIKE = 3, SHAPE_NONE = 4, MARGIN = 10;
	/**
	 * Used both as the width of a pointer's base and as the segment length when tracing curved and
	 * jagged outlines.
	 */
	private static final int ARROW_SIZE = 20;
	private static final float CORNER_RADIUS = 5;
	private int shape;
	private TextBuilder text = new TextBuilder();
	private Rect bounds;
	/**
	 * The area inside the border and bulge; the outlines and pointers are traced on its edges.
	 */
	private RectF innerBounds;
	/**
	 * The area inside innerBounds less the inset on each side; the text is drawn at its top-left.
	 */
	private Rect contentBounds;
	private Path outline = new Path();
	private ArrayList<Path> pointers = new ArrayList<Path>();
	private int borderWidth;
	private int bulge;

	/**
	 * The width is reduced by the border, bulge and inset on both sides, and by the tail offset.
	 * For example, SHAPE_ROUND at 200 lays text out to 200 - 4 - 30 - 10 - 0 = 156.
	 */
	public Caption(int shape, int width, String text) {
		this.shape = shape;
		// borderWidth and bulge must be set before initGeometry, which reads them.
		borderWidth = getBorderWidth();
		bulge = getBulge(shape);
		this.text.layout(width - (borderWidth * 2) - (getBulge(shape) * 2) - (getInset(shape)* 2) - getTailOffset(shape), text);
		initGeometry();
	}

	public int getShadowAlpha() {
		// With the base tail offset of 0, drawShadow draws nothing.
		return 0;
	}

	/**
	 * Serves as the shadow offset in drawShadow, as extra height in getHeight, and as width set
	 * aside when laying out the text.
	 */
	public int getTailOffset(int shape) {
		return 0;
	}

	public void addRoundedOutline(int inset, float radius) {
		// The rectangle traced is innerBounds, so the border and bulge space stays outside the
		// outline.
		outline.addRoundRect(innerBounds, radius, radius, Path.Direction.CW);
	}

	/**
	 * Centers the shape at the given point.
	 */
	public void centerAt(int x, int y) {
		// Uses integer halves. For example, bounds 0 to 200 have their center at 100, so
		// centerAt(150, y) shifts right by 50.
		int curX = bounds.left + (bounds.width() / 2);
		int curY = bounds.top + (bounds.height() / 2);
		int xdelta = x - curX;
		int ydelta = y - curY;
		offsetBy(xdelta, ydelta);
	}

	public void drawShadow(Canvas c, int x, int y, Paint p) {
		if (getTailOffset(shape) != 0) {
			c.save();
			// Offsets the copy down and right by the tail offset. save and restore keep the
			// caller's canvas transform.
			c.translate(getTailOffset(shape), getTailOffset(shape));
			p.setStyle(Paint.Style.FILL);
			p.setColor(0xff000000);
			p.setStrokeWidth(borderWidth);
			p.setAlpha(getShadowAlpha());
			c.drawPath(outline, p);
			for (int i = 0; i < pointers.size(); i++) 
				c.drawPath(pointers.get(i), p);
			// Resets alpha so later drawing with the same Paint is opaque.
			p.setAlpha(255);
			c.restore();
		}
	}

	public void alignTo(Rect container, int alignX, int alignY, int xAlign, int xMargin, int yMargin) {
		int x = Layout.alignAxisX(container.left, container.right, alignX, xAlign, xMargin);
		int y = Layout.alignAxisY(container.top, container.bottom, alignY, xAlign, yMargin);
		// The aligned values are applied as offsets, so the result depends on where the caption
		// already sits.
		offsetBy(x, y);
	}

	public int getBorderWidth() {
		return 2;
	}

	/**
	 * x and y shift only the text; the outline and pointers draw at their stored coordinates, so
	 * callers position them with offsetBy.
	 */
	public void draw(Canvas c, int x, int y, Paint p) {
		p.setAntiAlias(true);
		drawShadow(c, x, y, p);
		p.setStyle(Paint.Style.FILL);
		p.setColor(getFillColor());
		p.setAlpha(getFillAlpha());
		c.drawPath(outline, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(borderWidth);
		p.setColor(getStrokeColor());
		p.setAlpha(255);
		c.drawPath(outline, p);
		// Pointers always use a white fill and black stroke, whatever getFillColor and
		// getStrokeColor return.
		for (int i = 0; i < pointers.size(); i++) {
			Path curPath = pointers.get(i);
			p.setStyle(Paint.Style.FILL);
			p.setColor(0xffffffff);
			c.drawPath(curPath, p);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(0xff000000);
			c.drawPath(curPath, p);
		}
		// Anti-aliasing is switched off before the text and left off on the Paint.
		p.setAntiAlias(false);
		text.draw(c, x + contentBounds.left, y + contentBounds.top);
	}

	/**
	 * Space between the outline and the text: 5 for every shape except SHAPE_NONE.
	 */
	public int getInset(int shape) {
		switch (shape) {
			case SHAPE_NONE:
				return 0;
			default: 
				return 5;
		}
	}

	/**
	 * Every rectangle and path must move together, or the text and pointers drift away from the
	 * outline.
	 */
	public void offsetBy(int dx, int dy) {
		bounds.offset(dx, dy);
		innerBounds.offset(dx, dy);
		contentBounds.offset(dx, dy);
		outline.offset(dx, dy);
		for (int i = 0; i < pointers.size(); i++) {
			pointers.get(i).offset(dx, dy);
		}
	}

	public int getFillColor() {
		return 0xffffffff;
	}

	/**
	 * Space kept outside innerBounds for the outline's bulges; an unknown shape is logged and
	 * gives -1.
	 */
	public int getBulge(int shape) {
		switch (shape) {
			case SHAPE_NONE:
				return 0;
			case SHAPE_RECT:
				return 0;
			case SHAPE_ROUND:
				return 15;
			case SHAPE_CLOUD:
				return 15;
			case SHAPE_SPIKE:
				return 0;
			default:
				Log2.log("ERROR - Caption:getPathBulge() SHOULDN'T BE HERE");
				return -1;
		}
	}

	/**
	 * Traces the inner bounds clockwise with randomly bulging curved segments.
	 */
	public void buildCurvedOutline(int segmentSize, int bulge) {
		// top sets how far control points jitter along an edge; with a bulge of 15 it is 6.
		double top = bulge * 0.4;
		double curX = innerBounds.left;
		double curY = innerBounds.top;
		outline.moveTo((int)curX, (int)curY);
		// The number of segments is the floor of width over segmentSize. For example, a width of
		// 120 and a size of 20 give six segments of 20. An edge shorter than segmentSize gets no
		// segments.
		int segCount = (int)(innerBounds.width() / segmentSize);
		double segW = innerBounds.width() / segCount;
		for (int i = 0; i < segCount; i++) {
			// Puts the control point near the middle of the segment, with random jitter.
			double cx = (MathUtil.randomDouble(-top, top) + segW) / 2.0 + curX + MathUtil.randomDouble(-top / 2, top / 2);
			double cy;
			// The end segments bulge fully; the middle ones bulge a random amount from bulge / 4
			// (integer, 3 for 15) up to bulge.
			if (i == 0 || i == segCount-1)
				cy = curY - bulge;
			else
				cy = curY - MathUtil.randomDouble(bulge / 4, bulge);
			// The last segment ends exactly on the corner, so rounding drift along the edge does
			// not carry into the next edge.
			curX = i == segCount-1 ? innerBounds.right : curX + segW;
			outline.quadTo((float)cx, (float)cy, (float)curX, (float)curY);
		}

		// Right edge, top to bottom, bulging outward in +x.
		int segCountY = (int)(innerBounds.height() / segmentSize);
		double segH = innerBounds.height() / segCountY;
		for (int i = 0; i < segCountY; i++) {
			double seg = MathUtil.randomDouble(-top, top) + segH;
			double cx;
			if (i == 0 || i == segCountY-1)
				cx = curX + bulge;
			else
				cx = curX + MathUtil.randomDouble(bulge / 4, bulge);
			double cy = seg / 2.0 + curY + MathUtil.randomDouble(-top / 2, top / 2);
			curY = i == segCountY-1 ? innerBounds.bottom : curY + segH;
			outline.quadTo((float)cx, (float)cy, (float)curX, (float)curY);
		}

		// Bottom edge, right to left, bulging in +y.
		int segCountX = (int)(innerBounds.width() / segmentSize);
		double segmentW = innerBounds.width() / segCountX;
		for (int i = 0; i < segCountX; i++) {
			double cx = curX - (MathUtil.randomDouble(-top, top) + segmentW) / 2.0 + MathUtil.randomDouble(-top / 2, top / 2);
			double cy;
			if (i == 0 || i == segCountX-1)
				cy = curY + bulge;
			else
				cy = curY + MathUtil.randomDouble(bulge / 4, bulge);
			curX = i == segCountX-1 ? innerBounds.left : curX - segmentW;
			outline.quadTo((float)cx, (float)cy, (float)curX, (float)curY);
		}

		// Left edge, bottom to top, ending back at the top-left start point.
		int segCountH = (int)(innerBounds.height() / segmentSize);
		double segH2 = innerBounds.height() / segCountH;
		for (int i = 0; i < segCountH; i++) {
			double seg = MathUtil.randomDouble(-top, top) + segH2;
			double cx;
			if (i == 0 || i == segCountH-1)
				cx = curX - bulge;
			else
				cx = curX - MathUtil.randomDouble(bulge / 4, bulge);
			double cy = curY - seg / 2.0 + MathUtil.randomDouble(-top / 2, top / 2);
			curY = i == segCountH-1 ? innerBounds.top : curY - segH2;
			outline.quadTo((float)cx, (float)cy, (float)curX, (float)curY);
		}
	}

	public int getStrokeColor() {
		return 0xff000000;
	}

	/**
	 * Traces the inner bounds clockwise with randomly placed straight spikes.
	 */
	public void buildJaggedOutline(int segmentSize, int bulge) {
		// Uses the same point sampling as buildCurvedOutline, but draws straight lines out to the
		// tip and back.
		double top = bulge * 0.4;
		double curX = innerBounds.left;
		double curY = innerBounds.top;
		outline.moveTo((int)curX, (int)curY);

		int segCount = (int)(innerBounds.width() / segmentSize);
		double segW = innerBounds.width() / segCount;
		for (int i = 0; i < segCount; i++) {
			double cx = (MathUtil.randomDouble(-top, top) + segW) / 2.0 + curX + MathUtil.randomDouble(-top / 2, top / 2);
			double cy;
			if (i == 0 || i == segCount-1)
				cy = curY - bulge;
			else
				cy = curY - MathUtil.randomDouble(bulge / 4, bulge);
			curX = i == segCount-1 ? innerBounds.right : curX + segW;
			// Goes out to the spike tip first and then back to the edge point, making a sharp
			// spike instead of a curve.
			outline.lineTo((float)cx, (float)cy);
			outline.lineTo((float)curX, (float)curY);
		}

		int segCountY = (int)(innerBounds.height() / segmentSize);
		double segH = innerBounds.height() / segCountY;
		for (int i = 0; i < segCountY; i++) {
			double seg = MathUtil.randomDouble(-top, top) + segH;
			double cx;
			if (i == 0 || i == segCountY-1)
				cx = curX + bulge;
			else
				cx = curX + MathUtil.randomDouble(bulge / 4, bulge);
			double cy = seg / 2.0 + curY + MathUtil.randomDouble(-top / 2, top / 2);
			curY = i == segCountY-1 ? innerBounds.bottom : curY + segH;
			outline.lineTo((float)cx, (float)cy);
			outline.lineTo((float)curX, (float)curY);
		}

		int segCountX = (int)(innerBounds.width() / segmentSize);
		double segmentW = innerBounds.width() / segCountX;
		for (int i = 0; i < segCountX; i++) {
			double cx = curX - (MathUtil.randomDouble(-top, top) + segmentW) / 2.0 + MathUtil.randomDouble(-top / 2, top / 2);
			double cy;
			if (i == 0 || i == segCountX-1)
				cy = curY + bulge;
			else
				cy = curY + MathUtil.randomDouble(bulge / 4, bulge);
			curX = i == segCountX-1 ? innerBounds.left : curX - segmentW;
			outline.lineTo((float)cx, (float)cy);
			outline.lineTo((float)curX, (float)curY);
		}

		int segCountH = (int)(innerBounds.height() / segmentSize);
		double segH2 = innerBounds.height() / segCountH;
		for (int i = 0; i < segCountH; i++) {
			double seg = MathUtil.randomDouble(-top, top) + segH2;
			double cx;
			if (i == 0 || i == segCountH-1)
				cx = curX - bulge;
			else
				cx = curX - MathUtil.randomDouble(bulge / 4, bulge);
			double cy = curY - seg / 2.0 + MathUtil.randomDouble(-top / 2, top / 2);
			curY = i == segCountH-1 ? innerBounds.top : curY - segH2;
			outline.lineTo((float)cx, (float)cy);
			outline.lineTo((float)curX, (float)curY);
		}
	}

	public int getFillAlpha() {
		return 255;
	}

	public void addPointer(int targetX, int targetY) {
		// Scores eight anchors on innerBounds: the four edge midpoints and the four corners. It
		// then draws a triangle whose base straddles the winning anchor and whose apex is the
		// target.
		int width = (int)innerBounds.width();
		int height = (int)innerBounds.height();
		int midX = (int)(innerBounds.left + (width / 2));
		int midY = (int)(innerBounds.top + (height / 2));
		
		// 999 marks an edge or corner that cannot point toward the target
		int topMid = (midY - (height / 2)) < targetY ? 999 : Math.abs(MathUtil.approxHypot(midX - targetX, (midY - (height / 2)) - targetY));
		int bottomMid = ((height / 2) + midY) > targetY ? 999 : Math.abs(MathUtil.approxHypot(midX - targetX, ((height / 2) + midY) - targetY));
		int leftMid = midX - (width / 2) < targetX ? 999 : Math.abs(MathUtil.approxHypot((midX - (width / 2)) - targetX, midY - targetY));
		int rightMid = (width / 2) + midX > targetX ? 999 : Math.abs(MathUtil.approxHypot(((width / 2) + midX) - targetX, midY - targetY));
		// Corners are also ruled out when the target is within MARGIN of the corner on either
		// axis.
		int topLeft = midX - (width / 2) < targetX || midY - (height / 2) < targetY || (Math.abs((midX - (width / 2)) - targetX) < MARGIN || Math.abs((midY - (height / 2)) - targetY) < MARGIN) ? 999 : Math.abs(MathUtil.approxHypot((midX - (width / 2)) - targetX, (midY - (height / 2)) - targetY));
		int topRight = (width / 2) + midX > targetX || midY - (height / 2) < targetY || (Math.abs(((width / 2) + midX) - targetX) < MARGIN || Math.abs((midY - (height / 2)) - targetY) < MARGIN) ? 999 : Math.abs(MathUtil.approxHypot(((width / 2) + midX) - targetX, (midY - (height / 2)) - targetY));
		int bottomRight = (width / 2) + midX > targetX || ((height / 2) + midY) > targetY || (Math.abs(((width / 2) + midX) - targetX) < MARGIN || Math.abs(((height / 2) + midY) - targetY) < MARGIN) ? 999 : Math.abs(MathUtil.approxHypot(((width / 2) + midX) - targetX, ((height / 2) + midY) - targetY));
		int bottomLeft = midX - (width / 2) < targetX || ((height / 2) + midY) > targetY || (Math.abs((midX - (width / 2)) - targetX) < MARGIN || Math.abs(((height / 2) + midY) - targetY) < MARGIN) ? 999 : Math.abs(MathUtil.approxHypot((midX - (width / 2)) - targetX, ((height / 2) + midY) - targetY));
		
		int leastDistance = Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(topMid, bottomMid), leftMid), rightMid), topLeft), topRight), bottomRight), bottomLeft);
		Path curPath = new Path();
		// For example, with innerBounds (0, 0, 100, 50) and target (50, -40), only topMid avoids
		// 999. The triangle then runs (40, 1) to (50, -40) to (60, 1).
		if (leastDistance == topLeft) {
			curPath.moveTo(innerBounds.left, innerBounds.top + ARROW_SIZE / 2);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.left + ARROW_SIZE / 2, innerBounds.top);
		} else if (leastDistance == topMid) {
			// Base points on a mid edge sit one pixel inside the edge.
			curPath.moveTo(midX - ARROW_SIZE / 2, innerBounds.top + 1);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo((midX + ARROW_SIZE / 2), innerBounds.top + 1);
		} else if (leastDistance == topRight) {
			curPath.moveTo(innerBounds.right - ARROW_SIZE / 2, innerBounds.top);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.right, innerBounds.top + ARROW_SIZE / 2);
		} else if (leastDistance == rightMid) {
			curPath.moveTo(innerBounds.right - 1, midY - ARROW_SIZE / 2);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.right - 1, (midY + ARROW_SIZE / 2));
		} else if (leastDistance == bottomRight) {
			curPath.moveTo(innerBounds.right, innerBounds.bottom - ARROW_SIZE / 2);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.right - ARROW_SIZE / 2, innerBounds.bottom);
		} else if (leastDistance == bottomMid) {
			curPath.moveTo(midX - ARROW_SIZE / 2, innerBounds.bottom - 1);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo((midX + ARROW_SIZE / 2), innerBounds.bottom - 1);
		} 
		if (leastDistance == bottomLeft) {
			curPath.moveTo(innerBounds.left + ARROW_SIZE / 2, innerBounds.bottom);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.left, innerBounds.bottom - ARROW_SIZE / 2);
		} 
		if (leastDistance == leftMid) {
			curPath.moveTo(innerBounds.left + 1, midY + ARROW_SIZE / 2);
			curPath.lineTo(targetX, targetY);
			curPath.lineTo(innerBounds.left + 1, midY - ARROW_SIZE / 2);
		}
		// Pointers are built in the current coordinates, so pointers added after an offsetBy use
		// the moved innerBounds.
		pointers.add(curPath);
	}

	public Rect getBounds() {
		return bounds;
	}

	public int getWidth() {
		return getBounds().width();
	}
	
	public int getHeight() {
		// Adds the tail offset so the height covers the shadow drawn below the box.
		return getBounds().height() + getTailOffset(shape);
	}

	/**
	 * Each side adds border, bulge and inset. For SHAPE_ROUND with text 156 wide, bounds run 0 to
	 * 200, innerBounds 17 to 183, and contentBounds 22 to 178.
	 */
	public void initGeometry() {
		bounds = new Rect(0, 0, borderWidth + bulge + getInset(shape) + text.getWidth() + getInset(shape) + bulge + borderWidth, 
				borderWidth + bulge + getInset(shape) + text.getHeight() + getInset(shape) + bulge + borderWidth);
		innerBounds = new RectF(bounds.left + borderWidth + bulge, bounds.top + borderWidth + bulge, 
				bounds.right - borderWidth - bulge, bounds.bottom - borderWidth - bulge);
		contentBounds = new Rect((int)innerBounds.left + getInset(shape), 
				(int)innerBounds.top + getInset(shape), (int)innerBounds.right - getInset(shape), 
				(int)innerBounds.bottom - getInset(shape));
		// SHAPE_RECT and SHAPE_SPIKE get a rounded rectangle, SHAPE_ROUND the curved outline,
		// SHAPE_CLOUD the jagged one, and SHAPE_NONE no outline.
		switch (shape) {
			case SHAPE_NONE: {
				break;
			}
			case SHAPE_RECT: {
				addRoundedOutline(getInset(shape), CORNER_RADIUS);
				break;
			}
			case SHAPE_ROUND: {
				buildCurvedOutline(ARROW_SIZE, bulge);
				break;
			}
			case SHAPE_CLOUD: {
				buildJaggedOutline(ARROW_SIZE, bulge);
				break;
			}
			case SHAPE_SPIKE: {
				addRoundedOutline(getInset(shape), CORNER_RADIUS);
				break;
			}
			default:
				Log2.log("ERROR - Caption:createBubblePath() - SHOULDN'T BE HERE");
				break;
		}
	}
}
