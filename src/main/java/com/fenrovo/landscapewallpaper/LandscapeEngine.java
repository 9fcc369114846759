package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

/** A landscape scene with birds in its sky, and settings that follow the stored preferences. */
public class LandscapeEngine extends OpenGLEngine implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final int BIRD_COUNT = 3;
	
	public Context context;
	public LandscapeSettings settings;
	public LandscapeHelper h;
	/** Birds fly no lower than this fraction of the view's height. */
	public float birdsMinY;
	/** Tints foreground sprites; white leaves them as drawn. */
	public float[] fgColor = {1f, 1f, 1f, 1f};
	public boolean settingsChanged;
	
	public void registerSettings(LandscapeSettings settings)
	{
		this.settings = settings;
	}
	
	public void registerHelper(LandscapeHelper helper)
	{
		h = helper;
	}
	
	@Override
	public void start(Context context)
	{
		this.context = context;
		settings.load();
		// Registered after the first load. Any key change after this only flags a reload for the
		// next frame.
		settings.prefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Only a flag: the reload runs in checkChangedSettings, on the GL thread between frames.
		settingsChanged = true;
	}
	
	@Override
	public void checkChangedSettings(GL10 gl)
	{
		if (settingsChanged)
		{
			// Cleared before loading, so a change made during the load still brings another
			// reload.
			settingsChanged = false;
			settings.load();
		}
	}
	
	@Override
	public void init(GL10 gl)
	{
		// super.init replaces drawables, so the bird planes are registered again for each new GL
		// context.
		super.init(gl);
		Bitmap b = loadBitmap(R.drawable.bird, -2, Bitmap.Config.ARGB_4444);
		drawables.add(Bird.class, new Plane(gl, b, 0.8f, 0.4f, 1, 1));
		// The pixels are now in the texture, so the bitmap can be freed.
		b.recycle();
		// Old birds still hold planes from the previous context, so they are replaced.
		removeSprites(Bird.class);
		for (int i = 0; i < BIRD_COUNT; i++)
			sprites.add(new Bird());
	}
	
	/**
	 * Decodes a drawable in the given config, scaled to size by size pixels. A size of -2 keeps
	 * its proportions and rounds each side up to a power of two, as GL ES 1.0 textures need.
	 */
	public Bitmap loadBitmap(int resId, int size, Bitmap.Config config)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId, options);
		int w = size, h = size;
		if (size == -2)
		{
			// highestOneBit(2n - 1) is the smallest power of two at least n: 100 gives
			// highestOneBit(199) = 128, and 64 stays 64.
			w = Integer.highestOneBit(b.getWidth() * 2 - 1);
			h = Integer.highestOneBit(b.getHeight() * 2 - 1);
		}
		// A bitmap that is already the right size is returned as decoded.
		if ((w == b.getWidth()) && (h == b.getHeight()))
			return b;
		Bitmap scaled = Bitmap.createScaledBitmap(b, w, h, true);
		b.recycle();
		return scaled;
	}
	
	/** Draws the sprite's plane side by side across the whole width of the view at its depth. */
	public void fillDraw(GL10 gl, Sprite sprite)
	{
		float w = sprite.plane.width, half = halfWidth(sprite.z);
		// x is measured from the centre of the view.
		float x = sprite.x - realOffsetX;
		// Steps back to a copy at or beyond the left edge, in line with the sprite itself.
		x -= (float) Math.ceil((x + half) / w) * w;
		for (; x - w / 2 < half; x += w)
			sprite.plane.draw(gl, x, sprite.y, sprite.z);
	}
	
	public class Bird extends Sprite
	{
		public Bird()
		{
			registerEngine(LandscapeEngine.this);
			generateRandomPlane();
		}
		
		@Override
		public void tick()
		{
			// At a cloud speed of 100, a bird moves 0.05 units a frame.
			x += (settings.cloudSpeed / 100f) * 0.05f;
			// A bird out of view, as each new one is, starts again at the left edge, somewhere
			// above birdsMinY.
			if (!isVisible(x, y, z, plane.width, plane.height))
			{
				// The new depth lies between -60 and -20.
				z = rand.nextFloat() * -40 - 20;
				// getX gives a view-relative x, so realOffsetX is added to turn it into world x.
				x = getX(0f, z, plane) + realOffsetX;
				y = getY(birdsMinY + (1 - birdsMinY) * rand.nextFloat(), z, plane);
			}
		}
	}
}
