/*
 * Draws untextured shapes with GL10 client-side vertex arrays, with each vertex given as three
 * floats (x, y, z). Each shape fills one of the static scratch arrays, copies it into a new direct
 * buffer and issues a single glDrawArrays call. Because these arrays and vertexBuffer are shared,
 * each call overwrites the data from the previous call. Callers wrap their drawing in
 * enableVertexArray and disableVertexArray, as LoadingBar does.
 */
package com.raltavel.RSL;

import android.graphics.Rect;

import com.raltavel.util.Log2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GLPrimitives {
	/**
	 * Holds the buffer most recently filled by fillBuffer. The glVertexPointer call that follows
	 * each fill points GL at it.
	 */
	private static FloatBuffer vertexBuffer;
	private static ByteBuffer byteBuffer;
	private static float[] circleVertices;
	private static float[] lineVertices = new float[3 * 2];
	private static float rectVertices[] = new float[3 * 4];
	private static float rectOutlineVertices[] = new float[3 * 8]; 
	private static float quadVertices[] = new float[3 * 6]; 

	/**
	 * Places verticesPerCircle points, clamped to 8..360, on a circle of radius height around (x,
	 * y), spaced 2π/n apart. With n = 8: rad starts at π/8 and step is π/4, so the first point is
	 * at 3π/8. The array is sized for 360 points and is allocated once.
	 */
	private static void buildCircle(float x, float y, float height, int verticesPerCircle) {
		if (circleVertices == null) {
			circleVertices = new float[360 * 3];
		}
		if (verticesPerCircle > 360)
			verticesPerCircle = 360;
		if (verticesPerCircle < 8)
			verticesPerCircle = 8;
		// start half a step past zero
		float rad = (float) Math.PI / verticesPerCircle;
		float step = 2f * rad;
		int idx = 0;
		for (int i = 0; i < verticesPerCircle; i++) {
			rad += step;
			circleVertices[idx] = (float) Math.cos(rad) * height + x;
			circleVertices[idx + 1] = (float) Math.sin(rad) * height + y;
			circleVertices[idx + 2] = 0;
			idx += 3;
		}
	}

	public static void enableVertexArray(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public static void fillCircle(GL10 gl, float x, float y, float height) {
		fillCircle(gl, x, y, height, 360);
	}

	/**
	 * The corners go in zigzag order (top-left, top-right, bottom-left, bottom-right) because a
	 * triangle strip builds each triangle from the last three vertices. Going round the rectangle
	 * in order would draw two crossed triangles.
	 */
	public static void fillRect(GL10 gl, float x, float y, float width, float height) {
		rectVertices[0] = x;
		rectVertices[1] = y;
		rectVertices[2] = 0;

		rectVertices[3] = x + width;
		rectVertices[4] = y;
		rectVertices[5] = 0;
	
		rectVertices[6] = x;
		rectVertices[7] = y + height;
		rectVertices[8] = 0;

		rectVertices[9] = x + width;
		rectVertices[10] = y + height;
		rectVertices[11] = 0;

		fillRectStrip(gl, rectVertices);
	}

	public static void fillCircle(GL10 gl, float x, float y, float height, int verticesPerCircle) {
		buildCircle(x, y, height, verticesPerCircle);
		// Repeats the clamp used in buildCircle, so only the points that were just written get
		// uploaded and drawn.
		int count = Math.max(8, Math.min(360, verticesPerCircle));
		fillBuffer(circleVertices, count * 3);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		// The fan has no centre vertex: it pivots on the first perimeter point, which still fills
		// the whole convex polygon.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, count);
	}

	public static void drawLine(GL10 gl, float x1, int y1, int x2, int y2) {
		drawLineSegment(gl, x1, y1, 0, x2, y2, 0);
	}

	public static void drawWideLine(GL10 gl, float x1, int y1, int x2, int y2, int width) {
		drawWideLineSegment(gl, x1, y1, 0, x2, y2, 0, width);
	}

	public static void drawLineSegment(GL10 gl, float x1, int y1, int z1, int x2, int y2, int z2) {		
		lineVertices[0] = x1;
		lineVertices[1] = y1;
		lineVertices[2] = z1;
		lineVertices[3] = x2;
		lineVertices[4] = y2;
		lineVertices[5] = z2;

		drawLines(gl, lineVertices);
	}

	public static void drawWideLineSegment(GL10 gl, float x1, int y1, int z1, int x2, int y2, int z2, int width) {
		// Line width is GL state, so it is reset to 1 afterwards to keep later lines from being
		// drawn wide.
		gl.glLineWidth(width);
		
		lineVertices[0] = x1;
		lineVertices[1] = y1;
		lineVertices[2] = z1;
		lineVertices[3] = x2;
		lineVertices[4] = y2;
		lineVertices[5] = z2;

		drawLines(gl, lineVertices);
		
		gl.glLineWidth(1f);
	}
	
	public static void fillRect(GL10 gl, Rect bounds) {
		fillRect(gl, bounds.left, bounds.top, bounds.width(), bounds.height());
	}

	public static void fillRectStrip(GL10 gl, float[] vertices3) {
		// A strip needs at least 4 vertices (12 floats) to form a rectangle; shorter input logs
		// and draws nothing. Extra vertices extend the strip.
		if (vertices3.length < 4 * 3) {
			Log2.log("RSLGLPrimitive: Not enough vertices for a rectangle.");
			return;
		}
		uploadVertices(vertices3);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices3.length / 3);
	}

	public static void drawWideLines(GL10 gl, float[] vertices3, float width) {
		gl.glLineWidth(width);
		drawLines(gl, vertices3);
		gl.glLineWidth(1f);
	}

	private static void uploadVertices(float[] vertices3) {
		fillBuffer(vertices3, vertices3.length);
	}

	private static void fillBuffer(float[] vertices3, int length) {
		// A new direct buffer in native byte order is created on each call, because GL reads
		// client arrays in that layout. Only length floats are written, and the position is
		// rewound to 0 so that glVertexPointer reads from the start.
		byteBuffer = ByteBuffer.allocateDirect(vertices3.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices3, 0, length);
		vertexBuffer.position(0);
	}

	public static void disableVertexArray(GL10 gl) {
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Also resets the colour to opaque white, so a colour set for one shape does not tint
		// later drawing.
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Always uses 360 points; GL_LINE_LOOP joins the last point back to the first.
	 */
	public static void drawCircleOutline(GL10 gl, float x, float y, float height) {		
		buildCircle(x, y, height, 360);
		fillBuffer(circleVertices, circleVertices.length);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, circleVertices.length / 3);
	}

	/**
	 * GL_LINES draws one segment per pair of vertices, so each of the four edges lists both of its
	 * endpoints. That makes eight vertices, with each corner appearing twice.
	 */
	public static void drawRectOutline(GL10 gl, float x, float y, float width, float height) {
		rectOutlineVertices[0] = x;
		rectOutlineVertices[1] = y;
		rectOutlineVertices[2] = 0;

		rectOutlineVertices[3] = x + width;
		rectOutlineVertices[4] = y;
		rectOutlineVertices[5] = 0;

		rectOutlineVertices[6] = x + width;
		rectOutlineVertices[7] = y;
		rectOutlineVertices[8] = 0;

		rectOutlineVertices[9] = x + width;
		rectOutlineVertices[10] = y + height;
		rectOutlineVertices[11] = 0;

		rectOutlineVertices[12] = x + width;
		rectOutlineVertices[13] = y + height;
		rectOutlineVertices[14] = 0;

		rectOutlineVertices[15] = x;
		rectOutlineVertices[16] = y + height;
		rectOutlineVertices[17] = 0;

		rectOutlineVertices[18] = x;
		rectOutlineVertices[19] = y + height;
		rectOutlineVertices[20] = 0;

		rectOutlineVertices[21] = x;
		rectOutlineVertices[22] = y;
		rectOutlineVertices[23] = 0;
		
		drawLines(gl, rectOutlineVertices);
	}

	public static void fillTriangles(GL10 gl, float[] vertices3) {
		if (vertices3.length < 3 * 3) {
			Log2.log("RSLGLPrimitive: Not enough vertices for a triangle.");
			return;
		}
		uploadVertices(vertices3);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vertices3.length / 3);
	}

	public static void drawPointsSized(GL10 gl, float[] vertices3, float size) {
		gl.glPointSize(size);
		drawPoints(gl, vertices3);
	}

	/**
	 * Only the first three vertices are used, written as the pairs (v0,v1), (v1,v2) and (v2,v0)
	 * for GL_LINES.
	 */
	public static void drawTriangleOutline(GL10 gl, float[] vertices3) {
		if (vertices3.length < 3 * 3) {
			Log2.log("RSLGLPrimitive: Not enough vertices for a triangle.");
			return;
		}

		quadVertices[0] = vertices3[0];
		quadVertices[1] = vertices3[1];
		quadVertices[2] = vertices3[2];
	
		quadVertices[3] = vertices3[3];
		quadVertices[4] = vertices3[4];
		quadVertices[5] = vertices3[5];

		quadVertices[6] = vertices3[3];
		quadVertices[7] = vertices3[4];
		quadVertices[8] = vertices3[5];
	
		quadVertices[9] = vertices3[6];
		quadVertices[10] = vertices3[7];
		quadVertices[11] = vertices3[8];

		quadVertices[12] = vertices3[6];
		quadVertices[13] = vertices3[7];
		quadVertices[14] = vertices3[8];

		quadVertices[15] = vertices3[0];
		quadVertices[16] = vertices3[1];
		quadVertices[17] = vertices3[2];

		drawLines(gl, quadVertices);
	}

	/**
	 * The vertex count is length / 3, so a trailing vertex without a partner is ignored by
	 * GL_LINES.
	 */
	public static void drawLines(GL10 gl, float[] vertices3) {
		uploadVertices(vertices3);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, vertices3.length / 3);
	}

	public static void drawPoints(GL10 gl, float[] vertices3) {
		uploadVertices(vertices3);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_POINTS, 0, vertices3.length / 3);
	}
}
