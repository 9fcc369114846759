/*
 * Hosts a live wallpaper whose engines each build a renderer of the chosen engine class and drive
 * it through a GLSurfaceView that draws onto the wallpaper's own surface. Visibility pauses and
 * resumes rendering, home-screen offsets go to the renderer, and flings detected from touches
 * reach it as swipe velocities.
 */
package com.fenrovo.glwallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * A live wallpaper that renders a GLWallpaperEngine of engineClass, which a subclass sets in
 * init().
 */
public class GLLWPService extends WallpaperService
{
	/**
	 * Must be set in init(), which onCreate calls before any engine exists; if it is null,
	 * GLWallpaperEngine.create throws when it reflects on it.
	 */
	public Class<? extends GLWallpaperEngine> engineClass;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		init();
	}
	
	public void init()
	{
	}
	
	@Override
	public Engine onCreateEngine()
	{
		return new GLEngine();
	}
	
	public class GLEngine extends Engine
	{
		public GLWallpaperEngine renderer;
		public WallpaperGLSurfaceView view;
		public GestureDetector gestureDetector;
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			renderer = GLWallpaperEngine.create(engineClass, GLLWPService.this);
			view = new WallpaperGLSurfaceView();
			view.setRenderer(renderer);
			gestureDetector = new GestureDetector(GLLWPService.this, new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
				{
					renderer.swipe(velocityX, velocityY);
					return true;
				}
			});
			// Without this the engine gets no touch events, so the gesture detector would never
			// report a fling.
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (visible)
				view.onResume();
			else
				view.onPause();
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
			renderer.setOffset(xOffset, yOffset);
		}
		
		@Override
		public void onTouchEvent(MotionEvent event)
		{
			gestureDetector.onTouchEvent(event);
		}
		
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Detaching the view stops its GL thread, so this must run when the engine is
			// destroyed.
			view.onDetachedFromWindow();
		}
		
		/** Draws on the wallpaper's surface, whose holder hands it the surface callbacks. */
		public class WallpaperGLSurfaceView extends GLSurfaceView
		{
			public WallpaperGLSurfaceView()
			{
				super(GLLWPService.this);
			}
			
			@Override
			public SurfaceHolder getHolder()
			{
				// Returning the wallpaper's holder makes the GL thread render to the wallpaper
				// surface instead of a surface of the view's own.
				return getSurfaceHolder();
			}
			
			@Override
			public void onDetachedFromWindow()
			{
				// Ends the GL thread.
				super.onDetachedFromWindow();
			}
		}
	}
}
