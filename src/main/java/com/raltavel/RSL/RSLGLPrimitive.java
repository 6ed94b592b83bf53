package com.raltavel.RSL;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class RSLGLPrimitive
{
	private static FloatBuffer vertexBuffer;
	private static ByteBuffer byteBuffer;
	private static float lineVertices[] = new float[6];
	private static float fillRectVertices[] = new float[12];
	private static float drawRectVertices[] = new float[24];
	private static float traingleVertices[] = new float[18];
	private static float circleVertices[];
	
	public static void beginDrawing(GL10 gl)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}
	
	/**
	 * Draws the outline of a circle
	 * @param gl
	 * @param x
	 * @param y
	 * @param radius
	 */
	public static void drawCircle(GL10 gl, float x, float y, float radius)
	{
		int numberOfPoints = initCircleVertices(x, y, radius, 360);
		
		initVertexBuffer(circleVertices, numberOfPoints * 3);
				
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, numberOfPoints);
	}
	
	public static void drawLine(GL10 gl, float x1, int y1, int x2, int y2) 
	{
		drawLine(gl, x1, y1, 0, x2, y2, 0);
	}
	
	public static void drawLine(GL10 gl, float x1, int y1, int x2, int y2, int lineWidth) 
	{
		drawLine(gl, x1, y1, 0, x2, y2, 0, lineWidth);
	}
	
	public static void drawLine(GL10 gl, float x1, int y1, int z1, int x2, int y2, int z2) 
	{
		lineVertices[0] = x1;
		lineVertices[1] = y1;
		lineVertices[2] = z1;
		lineVertices[3] = x2;
		lineVertices[4] = y2;
		lineVertices[5] = z2;
		drawLine(gl, lineVertices);
	}
	
	public static void drawLine(GL10 gl, float x1, int y1, int z1, int x2, int y2, int z2, int lineWidth) 
	{
		gl.glLineWidth(lineWidth);
		
		lineVertices[0] = x1;
		lineVertices[1] = y1;
		lineVertices[2] = z1;
		lineVertices[3] = x2;
		lineVertices[4] = y2;
		lineVertices[5] = z2;
		drawLine(gl, lineVertices);

		gl.glLineWidth(1);
	}
	
	public static void drawLine(GL10 gl, float[] vertices) 
	{
		initVertexBuffer(vertices);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, (vertices.length / 3));
	}
	
	public static void drawLine(GL10 gl, float[] vertices, float lineWidth) 
	{
		gl.glLineWidth(lineWidth);
		drawLine(gl, vertices);
		gl.glLineWidth(1);
	}
	
	public static void drawPoints(GL10 gl, float[] vertices) 
	{
		initVertexBuffer(vertices);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_POINTS, 0, (vertices.length / 3));
	}
	
	public static void drawPoints(GL10 gl, float[] vertices, float size) 
	{
		gl.glPointSize(size);
		drawPoints(gl, vertices);
	}
	
	public static void drawRect(GL10 gl, float x, float y, float w, float h)
	{
		drawRectVertices[0] = x;
		drawRectVertices[1] = y;
		drawRectVertices[2] = 0;
		drawRectVertices[3] = x + w;
		drawRectVertices[4] = y;
		drawRectVertices[5] = 0;
		drawRectVertices[6] = x + w;		
		drawRectVertices[7] = y;
		drawRectVertices[8] = 0;
		drawRectVertices[9] = x + w;
		drawRectVertices[10] = y + h;
		drawRectVertices[11] = 0;
		drawRectVertices[12] = x + w;
		drawRectVertices[13] = y + h;
		drawRectVertices[14] = 0;
		drawRectVertices[15] = x;
		drawRectVertices[16] = y + h;
		drawRectVertices[17] = 0;		
		drawRectVertices[18] = x;
		drawRectVertices[19] = y + h;
		drawRectVertices[20] = 0;
		drawRectVertices[21] = x;
		drawRectVertices[22] = y;
		drawRectVertices[23] = 0;
		
		drawLine(gl, drawRectVertices);
	}
	
	public static void drawTriangle(GL10 gl, float[] vertices) 
	{
		if(vertices.length < 9) {
			RSLDebug.println("RSLGLPrimitive: Not enough vertices for a triangle.");
			return;
		}
		
		traingleVertices[0] = vertices[0];
		traingleVertices[1] = vertices[1];
		traingleVertices[2] = vertices[2];
		traingleVertices[3] = vertices[3];
		traingleVertices[4] = vertices[4];
		traingleVertices[5] = vertices[5];
		traingleVertices[6] = vertices[3];
		traingleVertices[7] = vertices[4];
		traingleVertices[8] = vertices[5];
		traingleVertices[9] = vertices[6];
		traingleVertices[10] = vertices[7];
		traingleVertices[11] = vertices[8];
		traingleVertices[12] = vertices[6];
		traingleVertices[13] = vertices[7];
		traingleVertices[14] = vertices[8];
		traingleVertices[15] = vertices[0];
		traingleVertices[16] = vertices[1];
		traingleVertices[17] = vertices[2];
		
		drawLine(gl, traingleVertices);
	}
	
	public static void endDrawing(GL10 gl)
	{
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	/**
	 * Draw a filled, solid color circle
	 * @param gl
	 * @param x
	 * @param y
	 * @param r
	 */
	public static void fillCircle(GL10 gl, float x, float y, float r)
	{
		fillCircle(gl, x, y, r, 360);
	}
	
	/**
	 * Draw a filled, solid color circle
	 */
	public static void fillCircle(GL10 gl, float x, float y, float radius, int numberOfVertices)
	{
		int numberOfPoints = initCircleVertices(x, y, radius, numberOfVertices);
		
		initVertexBuffer(circleVertices, numberOfPoints * 3);
				
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, numberOfPoints);
	}
	
	public static void fillRect(GL10 gl, float x, float y, float w, float h)
	{
		fillRectVertices[0] = x;
		fillRectVertices[1] = y;
		fillRectVertices[2] = 0;
		fillRectVertices[3] = x + w;
		fillRectVertices[4] = y;
		fillRectVertices[5] = 0;
		fillRectVertices[6] = x;
		fillRectVertices[7] = y + h;
		fillRectVertices[8] = 0;
		fillRectVertices[9] = x + w;
		fillRectVertices[10] = y + h;
		fillRectVertices[11] = 0;	
		
		fillRect(gl, fillRectVertices);
	}
	
	public static void fillRect(GL10 gl, Rect area)
	{
		fillRect(gl, area.left, area.top, area.width(), area.height());
	}

	public static void fillRect(GL10 gl, float[] vertices) 
	{
		if(vertices.length < 12) {
			RSLDebug.println("RSLGLPrimitive: Not enough vertices for a rectangle.");
			return;
		}
		initVertexBuffer(vertices);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (vertices.length / 3));
	}
	
	/**
	 * Draw a filled (Solid color) triangle
	 * @param gl
	 * @param vertices
	 */
	public static void fillTriangle(GL10 gl, float[] vertices) 
	{
		if(vertices.length < 9) {
			RSLDebug.println("RSLGLPrimitive: Not enough vertices for a triangle.");
			return;
		}
		initVertexBuffer(vertices);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, (vertices.length / 3));
	}
	
	/**
	 * Create the vertex array necessary to draw a circle 
	 * @param x X position to draw the circle at
	 * @param y Y position to draw the circle at
	 * @param radius The radius of the circle
	 * @param numberOfPoints The number of points on the circle to use, 360 is 1 point per degree.
	 * @return The number of points actually written, after clamping to 8..360.
	 */
	private static int initCircleVertices(float x, float y, float radius, int numberOfPoints) 
	{
		if(circleVertices == null) circleVertices = new float[360 * 3];			
		
		// Make sure we have a valid numberOfPoints
		if(numberOfPoints > 360) { 
			// Number of points is too high, so reset it to the maximum (360)
			numberOfPoints = 360;
		}
		if(numberOfPoints < 8) {
			// Number of points is too low, so reset it to the minimum (8)
			numberOfPoints = 8;
		}
		
		// Angle advances by one full step before each point is placed
		float radians = (float)Math.PI / numberOfPoints;
		float step = 2.0f * radians;
		int arrayIndex = 0;
		
		for(int i = 0; i < numberOfPoints; i++) {
			radians += step;
			circleVertices[arrayIndex] = (float)Math.cos(radians) * radius + x;
			circleVertices[arrayIndex + 1] = (float)Math.sin(radians) * radius + y;
			circleVertices[arrayIndex + 2] = 0;
			arrayIndex += 3;
		}
		return numberOfPoints;
	}
		
	private static void initVertexBuffer(float[] vertices)
	{
		initVertexBuffer(vertices, vertices.length);
	}
	
	private static void initVertexBuffer(float[] vertices, int numVertices)
	{
		// a float is 4 bytes, therefore we multiply the number if vertices with 4.
		byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices, 0, numVertices);
		vertexBuffer.position(0);		
	}

}
