/*
 * Drives drawing for a GLSurfaceView. onSurfaceCreated stores the EGL config and GL handle and
 * sets the clear colour. onSurfaceChanged, when the current window uses OpenGL, sets up its
 * projection and draw mode and starts its launch thread. onDrawFrame then draws that window's
 * loading screen until loading ends, and after that paints the current window.
 */
package com.raltavel.RSL;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RSLGLRenderer implements GLSurfaceView.Renderer {
	private boolean isLoading;	
	private EGLConfig gfxConfig;
	public GL10 gl10;
	private RSLGLScreenWindow loadingWindow;
	
	public void onDrawFrame(GL10 gl) {
		
		// Nothing is cleared or drawn until onSurfaceCreated has stored a config and the app
		// thread is running.
		if(gfxConfig == null || !RSLMainApp.app.isThreadAlive()){
			RSLDebug.println("Breaking early ");
			return;
		}
	
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// Once isLoading returns false, loadingWindow is set to null, so later frames go straight
		// to paint without polling the loader again.
		if(loadingWindow != null && loadingWindow.isLoading(gl))
			loadingWindow.drawLoading(gl);
		else {
			RSLMainApp.currentWindow.paint(gl);
			loadingWindow = null;
		}
		gl.glFlush();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		RSLDebug.println("RSLGLRenderer.onSurfaceChanged");
	
		// A zero height would make the aspect ratio passed to gluPerspective divide by zero.
		if (height == 0) {
			height = 1;
		}
		
		// The cast is only reached for windows that report isOpenGL; other windows keep the
		// previous projection.
		if(RSLMainApp.currentWindow.isOpenGL()){
			loadingWindow = (RSLGLScreenWindow)RSLMainApp.currentWindow;
			setProjectionMode(gl, width, height, loadingWindow.isOrtho());
			setGLDrawMode(loadingWindow.isOrtho(), loadingWindow.requestedDrawMode);
			isLoading = true;
			loadingWindow.startLaunchThread(gl);
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		RSLDebug.println("RSLGLRenderer.onSurfaceCreated ");
		gfxConfig = config;
		gl10 = gl;
		
		/* One-time OpenGL initialization for this context */
		gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl10.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
		
		if(RSLMainApp.currentWindow.isOpenGL()){
			if(!RSLMainApp.app.isThreadAlive())
				RSLMainApp.app.surfaceCreated(null);
		}
	}
	
	/**
	 * A forceMode of -1 means no mode was requested; any other value is passed through unchanged.
	 */
	public void setGLDrawMode(boolean isOrtho, int forceMode){
		if(forceMode != -1){
			RSLMainApp.setGLDrawMode(forceMode);
		}
		/* Ortho projections use GL_DRAW_MODE_GL11_EXT, others GL_DRAW_MODE_VERT_QUAD */
		else if(isOrtho){
			RSLDebug.println("GL draw mode set to GL_DRAW_MODE_GL11_EXT");
			RSLMainApp.setGLDrawMode(1);
		}
		else {
			RSLDebug.println("GL draw mode set to GL_DRAW_MODE_VERT_QUAD");
			RSLMainApp.setGLDrawMode(0);
		}
	}
	
	public void setProjectionMode(GL10 gl, int width, int height, boolean isOrtho){
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		if(isOrtho){
			RSLDebug.println("GL Projection mode set to ortho");
			// Top is 0 and bottom is height, so y grows downward and one unit equals one pixel.
			GLU.gluOrtho2D(gl, 0, width, height, 0);
		}
		else{
			RSLDebug.println("GL Projection mode set to perspective");
			// For a 480x800 surface the aspect is 0.6, with a 90 degree field of view and depth
			// from 1 to 100.
			GLU.gluPerspective(gl, 90.0f, (float)width/(float)height, 1.0f, 100.0f);
		}
	
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glDisable(GL10.GL_DITHER);	
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
