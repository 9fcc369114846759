package com.fenrovo.opengl;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene of sprites seen through a perspective camera at the origin looking down -z, scrolled
 * sideways by realOffsetX.
 */
public abstract class OpenGLEngine extends GLWallpaperEngine
{
	/** The planes registered for each sprite class. */
	public static class Drawables extends HashMap<Class<? extends Sprite>, ArrayList<Plane>>
	{
		public void add(Class<? extends Sprite> spriteClass, Plane plane)
		{
			// The list is created on the first plane for a class.
			if (!containsKey(spriteClass))
				put(spriteClass, new ArrayList<Plane>());
			get(spriteClass).add(plane);
		}
	}
	
	/** Home-screen pages span this many world units. */
	public static final float PAGES_WIDTH = 4f;
	/**
	 * tan(22.5°) ≈ 0.414, so at z = -10 the view is about 8.3 units high.
	 */
	static final float TAN_HALF_FIELD_OF_VIEW = (float) Math.tan(Math.toRadians(FIELD_OF_VIEW / 2));
	
	public ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	public Drawables drawables = new Drawables();
	public float offsetX;
	public float realOffsetX;
	
	@Override
	public void init(GL10 gl)
	{
		// A new GL context invalidates the old texture names, so the old planes are dropped with
		// them.
		drawables = new Drawables();
		gl.glClearColor(0.55f, 0.75f, 0.95f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Set last so a subclass calling super.init first can check it.
		initialized = true;
	}
	
	@Override
	public void tick()
	{
		// Closes a tenth of the gap each frame: 0.9^30 ≈ 0.04, so after 30 frames about 4% of the
		// jump remains.
		realOffsetX += (offsetX - realOffsetX) * 0.1f;
		for (Sprite sprite : sprites)
			sprite.tick();
	}
	
	@Override
	public void draw(GL10 gl)
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		for (Sprite sprite : sprites)
			sprite.draw(gl);
	}
	
	@Override
	public void setOffset(float newOffsetX, float newOffsetY)
	{
		// An offset from 0 to 1 spans PAGES_WIDTH: 0.5 gives 2 units.
		offsetX = newOffsetX * PAGES_WIDTH;
	}
	
	@Override
	public void swipe(float vX, float vY)
	{
	}
	
	public void removeSprites(Class<? extends Sprite> _class)
	{
		sprites.removeIf(_class::isInstance);
	}
	
	/** Half the height of the view at depth z. */
	public float halfHeight(float z)
	{
		// Depths in front of the camera are negative, so -z is the distance.
		return -z * TAN_HALF_FIELD_OF_VIEW;
	}
	
	public float halfWidth(float z)
	{
		return halfHeight(z) * width / height;
	}
	
	/**
	 * The centre x at depth z that puts the plane at fraction f of the room it has across the view:
	 * 0 touches the left edge, 1 the right.
	 */
	public float getX(float f, float z, Plane plane)
	{
		float half = halfWidth(z);
		// With half = 3 and a plane 1 wide, f = 0 gives -2.5 and f = 1 gives 2.5.
		return -half + plane.width / 2 + f * (2 * half - plane.width);
	}
	
	/** As getX, up the view: 0 touches the bottom edge, 1 the top. */
	public float getY(float f, float z, Plane plane)
	{
		float half = halfHeight(z);
		return -half + plane.height / 2 + f * (2 * half - plane.height);
	}
	
	/** Whether any part of a w by h plane at x (less realOffsetX), y, z is in view. */
	public boolean isVisible(float x, float y, float z, float w, float h)
	{
		// A plane that only touches an edge counts as out of view. So does one nearer than NEAR_Z
		// or farther than farZ.
		return -z > NEAR_Z && -z <= farZ
				&& Math.abs(x - realOffsetX) - w / 2 < halfWidth(z)
				&& Math.abs(y) - h / 2 < halfHeight(z);
	}
}
