/*
 * Frames a GL renderer as a fixed cycle. create builds a subclass through its no-argument
 * constructor and starts it with a context. Each surface creation reruns init, each size change
 * rebuilds the perspective projection, and each frame checks settings, advances state, then draws,
 * in that order.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An engine that a GLSurfaceView renders: the scene of a wallpaper, or the settings that a
 * settings screen edits through it.
 */
public abstract class GLWallpaperEngine implements GLSurfaceView.Renderer
{
	public static final float FIELD_OF_VIEW = 45f;
	public static final float NEAR_Z = 0.1f;
	
	public boolean initialized;
	public float farZ = 100f;
	public int width = 1;
	public int height = 1;
	
	public abstract void start(Context context);
	
	public abstract void init(GL10 gl);
	
	public abstract void checkChangedSettings(GL10 gl);
	
	public abstract void tick();
	
	public abstract void draw(GL10 gl);
	
	public abstract void setOffset(float newOffsetX, float newOffsetY);
	
	public abstract void swipe(float vX, float vY);
	
	public static GLWallpaperEngine create(Class<? extends GLWallpaperEngine> engineClass, Context context)
	{
		GLWallpaperEngine engine;
		try
		{
			// The class needs an accessible no-argument constructor; any reflection failure is
			// rethrown unchecked, so a wrong class fails at creation.
			engine = engineClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		engine.start(context);
		return engine;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// A new surface comes with a new GL context, so textures are loaded again.
		initialized = false;
		init(gl);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The far plane takes farZ as it stands now, so a later change to farZ applies only at the
		// next size change; a 480 by 800 view gives an aspect ratio of 0.6.
		GLU.gluPerspective(gl, FIELD_OF_VIEW, (float) width / height, NEAR_Z, farZ);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Settings reload before tick and draw, so a changed value is used within the same frame.
		checkChangedSettings(gl);
		tick();
		draw(gl);
	}
}
