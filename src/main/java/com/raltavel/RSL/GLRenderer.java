package com.raltavel.RSL;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.raltavel.util.Log2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the LoadingScreen while it reports loading, then switches to the current window for good.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
	private LoadingScreen screen;
	private boolean ready;
	private EGLConfig config;
	public GL10 gl;
	
	/**
	 * Sets whether the projection should be perspective or orthogonal
	 * 
	 * @param gl the graphics class to use
	 * @param width the screen width
	 * @param height the screen height
	 * @param ortho whether the projection should be otho (ie, false=persp)
	 */
	public void setProjection(GL10 gl, int width, int height, boolean ortho) {
		gl.glViewport(0, 0, width, height); // Reset The Current Viewport And
		// Perspective Transformation

		gl.glMatrixMode(GL10.GL_PROJECTION); // Select The
		// Projection Matrix
		gl.glLoadIdentity(); // Reset The Projection Matrix

		if (ortho) {
			Log2.log("GL Projection mode set to ortho");
			// Setting bottom to height and top to 0 flips y, so the origin is at the top left with
			// y growing downward, as in pixel coordinates.
			GLU.gluOrtho2D(gl, 0, width, height, 0);
		} else {
			Log2.log("GL Projection mode set to perspective");
			// h is never 0 here because onSurfaceChanged raises it to 1.
			GLU.gluPerspective(gl, 90.0f, (float) width / (float) height, 1.0f, 100.0f);
		}
		gl.glShadeModel(GL10.GL_FLAT); // Flat Shading
		gl.glEnable(GL10.GL_BLEND); // Turn Blending On
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DITHER);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matrix
		gl.glLoadIdentity(); // Reset The ModalView Matrix
	}
	
	/**
	 * An explicit draw mode wins. Otherwise ortho selects GL11_EXT and perspective selects vertex
	 * quads.
	 */
	public void setDrawMode(boolean ortho, int drawMode) {
		if (drawMode!=RSLConst.GL_DRAW_MODE_INDETERMINATE) {
			RSLMainApp.setGLDrawMode(drawMode);
		} else if (ortho) {
			Log2.log("GL draw mode set to GL_DRAW_MODE_GL11_EXT");
			RSLMainApp.setGLDrawMode(RSLConst.GL_DRAW_MODE_GL11_EXT);
		} else {
			Log2.log("GL draw mode set to GL_DRAW_MODE_VERT_QUAD");
			RSLMainApp.setGLDrawMode(RSLConst.GL_DRAW_MODE_VERT_QUAD);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Frames are skipped until onSurfaceCreated has stored a config and while the app thread
		// is not alive.
		if (config == null || RSLMainApp.app.isThreadAlive() == false) {
			Log2.log("Breaking early ");
			return;
		}
		// Request current window to draw itself
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW); // Select The Modelview Matri
		gl.glLoadIdentity();
		if (screen != null && screen.isLoading(gl)) {
			screen.draw(gl);
		} else {
			RSLMainApp.currentWindow.onDrawGL(gl);
			// Once loading reports done, screen is dropped so the loading screen is never asked
			// again.
			screen = null;
		}
		gl.glFlush();

	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log2.log("RSLGLRenderer.onSurfaceChanged");
		// make adjustments for screen ratio
		if (h == 0)
			h = 1; // prevent divide by zero
		// check if the game is waiting on initial surface
		if (RSLMainApp.currentWindow.isOpenGL()) {
			// It is, set up the loading screen
			screen = (LoadingScreen) RSLMainApp.currentWindow;
			setProjection(gl, w, h, screen.isOrtho());
			setDrawMode(screen.isOrtho(), screen.drawMode);
			ready = true;
			// Loading starts only after the draw mode is set, because sprite drawing checks that
			// mode.
			screen.startLoading(gl);
		}			
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log2.log("RSLGLRenderer.onSurfaceCreated ");
		this.config = config;
		this.gl = gl;
		
		this.gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		this.gl.glClearColor(.5f, .5f, .5f, 1);
		
		// check to see if the game is awaiting the surface or rerun
		if (RSLMainApp.currentWindow.isOpenGL()) {				
			if (RSLMainApp.app.isThreadAlive() == false) {
			}				
		}
	}

}
