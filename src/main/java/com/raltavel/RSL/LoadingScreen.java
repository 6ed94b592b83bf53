/*
 * A scene that loads resources on a background daemon thread while the GL thread keeps drawing it.
 * GLRenderer calls startLoading once the surface is set up, and this creates the SpriteUploader
 * and the thread that runs loadResources. On each frame, isLoading uploads queued frames on the GL
 * thread. Once it returns false, the renderer switches to the current window.
 */
package com.raltavel.RSL;

import javax.microedition.khronos.opengles.GL10;

public abstract class LoadingScreen extends Scene {
	private boolean ortho = true;
	private LoaderThread loaderThread;
	private RSLGLSurfaceView view;
	public SpriteUploader loader;
	/**
	 * The shorter constructors pass -1; GLRenderer.setDrawMode chooses a default mode unless this
	 * matches a specific mode.
	 */
	public int drawMode;
	public LoadingBar loadingBar;

	class LoaderThread extends DaemonThread {
		GL10 gl;

		public LoaderThread(GL10 gl) {
			this.gl = gl;
		}

		@Override
		public void run() {
			loadResources(gl);
		}
	}

	public LoadingScreen(int layoutId, RSLGLSurfaceView view) {
		this(layoutId, view, true);
	}

	public LoadingScreen(int layoutId, RSLGLSurfaceView view, boolean ortho) {
		this(layoutId, view, ortho, -1);
	}

	public LoadingScreen(int layoutId, RSLGLSurfaceView view, boolean ortho, int drawMode) {
		super(layoutId);
		this.view = view;
		this.ortho = ortho;
		this.drawMode = drawMode;
	}

	public RSLGLSurfaceView getView() {
		return this.view;
	}

	/**
	 * This must run before isLoading, since loader is null until it does.
	 */
	public void startLoading(GL10 gl) {
		// setup the loading structures
		loader = new SpriteUploader();
		loaderThread = new LoaderThread(gl);
		loaderThread.start();
	}

	@Override
	public boolean isOpenGL() {
		return true;
	}

	/**
	 * uploadPending returns true once its queue is empty. Loading therefore continues while frames
	 * are still queued after this pass, or while the loader thread is still alive.
	 */
	public boolean isLoading(GL10 gl) {
		// empty the upload queue a bit for the progress bar
		return !loader.uploadPending(gl) || (loaderThread != null && loaderThread.isAlive());
	}

	public abstract void loadResources(GL10 gl);

	public boolean isOrtho() {
		return ortho;
	}

	public abstract void draw(GL10 gl);
}
