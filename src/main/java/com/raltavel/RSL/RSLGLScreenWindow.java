/*
 * Base for OpenGL windows; subclasses supply launch, run on its own thread, and drawLoading,
 * called each frame while isLoading is true.
 */
package com.raltavel.RSL;

import javax.microedition.khronos.opengles.GL10;

public abstract class RSLGLScreenWindow extends RSLScreenWindow {
	
	private RSLGLSurfaceView glSurfaceView;
	private boolean isOrtho = true;
	public int requestedDrawMode;
	public RSLGLLoader loader;
	public RSLGLProgressBar progressBar;
	private GLLaunchThread launchThread;
	
	public RSLGLScreenWindow(int id, RSLGLSurfaceView glSurfaceView){
		this(id, glSurfaceView, true);
	}
	
	public RSLGLScreenWindow(int id, RSLGLSurfaceView glSurfaceView, boolean isOrtho){
		// Draw mode -1 lets the renderer choose from the projection.
		this(id, glSurfaceView, isOrtho, -1);
		
	}
    
	public RSLGLScreenWindow(int id, RSLGLSurfaceView glSurfaceView, boolean isOrtho, int requestedDrawMode){
		super(id);
		this.glSurfaceView = glSurfaceView;
		this.isOrtho = isOrtho;
		this.requestedDrawMode = requestedDrawMode;
	}

	public abstract void drawLoading(GL10 gl);

	public RSLGLSurfaceView getGLSurface(){
		return glSurfaceView;
	}
	
    /**
     * loader is created in startLaunchThread, so this must not run before it; loading lasts while
     * loader.load returns false or launch is still running.
     */
    public boolean isLoading(GL10 gl){
      	boolean isloading = !loader.load(gl);
    	if(launchThread != null)
    		isloading = isloading || launchThread.isAlive();
    	return isloading;
    	
    }
    
    public boolean isOpenGL(){
    	return true;
    }  
    
    public boolean isOrtho(){
    	return isOrtho;
    }
	
	public abstract void launch(GL10 gl);
	
	/**
	 * The loader is replaced before the thread starts, so isLoading always sees the loader for
	 * this launch.
	 */
	public void startLaunchThread(GL10 gl){
		loader = new RSLGLLoader();
		launchThread = new GLLaunchThread(gl);
		launchThread.start();
	}
	
	class GLLaunchThread extends Thread {
		GL10 gl;
		
		public GLLaunchThread(GL10 gl){
			this.gl = gl;
		}
		
	    public void run(){
	        launch(gl);
	    }
    }
}
