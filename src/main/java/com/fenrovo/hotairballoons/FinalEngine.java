/*
 * Draws a landscape wallpaper with one grass strip and a set number of balloons that drift across
 * and change depth, on top of the base landscape engine. start registers settings and a helper
 * before the base start runs. init loads textures once, each kept in drawables under its sprite
 * class, then builds the sprites. Each tick marks visible non-balloon sprites and re-sorts all
 * sprites under the engine lock, while balloons re-place themselves once out of view. Launcher
 * offsets are ignored, so only swipes scroll.
 */
package com.fenrovo.hotairballoons;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.landscapewallpaper.LandscapeEngine;
import com.fenrovo.landscapewallpaper.LandscapeHelper;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends LandscapeEngine
{
	public int grassCount = 5;
	/**
	 * Starts at -1, so it differs from a non-negative settings count and the first initSprites
	 * call builds balloons.
	 */
	public int balloonCount = -1;
	public FinalSettings s;
	
	@Override
	public void start(Context context)
	{
		farZ = 1000f;
		s = new FinalSettings(context);
		registerSettings(s);
		h = new LandscapeHelper(context);
		registerHelper(h);
		super.start(context);
	}
	
	@Override
	public void init(GL10 gl)
	{
		if (!initialized)
		{
			super.init(gl);
			grassCount = 5;
			
			Bitmap b = loadBitmap(R.drawable.grassplane, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Grass.class, new Plane(gl, b, 3.6f, 0.45f, 1, 1));
			b.recycle();
			
			b = loadBitmap(R.drawable.balloon1, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Balloon.class, new Plane(gl, b, 5f, 5f, 1, 1));
			b.recycle();
			
			b = loadBitmap(R.drawable.balloon2, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Balloon.class, new Plane(gl, b, 5f, 5f, 1, 1));
			b.recycle();
			
			b = loadBitmap(R.drawable.balloon3, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Balloon.class, new Plane(gl, b, 5f, 5f, 1, 1));
			b.recycle();
			
			b = loadBitmap(R.drawable.balloon4, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Balloon.class, new Plane(gl, b, 5f, 5f, 1, 1));
			b.recycle();
			
			birdsMinY = 0.3f;
			initSprites();
		}
	}
	
	@Override
	public void setOffset(float newOffsetX, float newOffsetY)
	{
	}
	
	@Override
	public void tick()
	{
		super.tick();
		if (sprites != null)
		{
			for(Sprite s : sprites)
			{
				if (s != null)
				{
					// Balloons are skipped because Balloon.tick re-places any that leave view;
					// this loop only ever sets visible to true, never back to false.
					if(!(s instanceof Balloon))
					{
						if (isVisible(s.x, s.y, s.z, s.plane.width, s.plane.height))
						{
							s.visible = true;
						}
					}
				}
			}
			synchronized (this)
			{
				try
				{
					// Sprites are sorted by depth every tick, since balloons move in z each frame; a
					// failed sort is logged and the frame goes on.
					Collections.sort(sprites);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public void initSprites()
	{
		if ((sprites == null) || (balloonCount != s.balloonCount))
		{
			synchronized (this)
			{
				balloonCount = s.balloonCount;
				plantGrass();
				blowBalloons();
			}
		}
	}
	
	public void plantGrass()
	{
		removeSprites(Grass.class);
		Grass g;
		g = new Grass(this);
		g.generateRandomPlane();
		g.z = -3.6f;
		g.x = 0;
		g.y = getY(-0.01f, g.z, g.plane);
		sprites.add(g);
	}
	
	public void blowBalloons()
	{
		balloonCount = s.balloonCount;
		removeSprites(Balloon.class);
		for (int i = 0; i < balloonCount; i++)
		{
			Balloon b = new Balloon (this);
			b.init();
			sprites.add(b);
		}
	}
	
	@Override
	public void swipe(float vX, float vY)
	{
		if (vX > 300)
			vX = 300;
		else
		if (vX < -300)
			vX = -300;
		// Velocity is clamped to ±300 first; e.g. vX 900 with scrollSpeed 100 gives offsetX -=
		// 300/600*6*1, so offsetX drops by 3.
		offsetX -= (vX / 600) * 6 * (s.scrollSpeed / 100f);
	}
	
	@Override
	public void removeSprites(Class<? extends Sprite> _class)
	{
		// Matches are gathered first and removed afterwards, since removing from the list inside
		// the for-each would throw ConcurrentModificationException.
		ArrayList<Sprite> remLst = new ArrayList<Sprite>();
		for (Sprite sprite : sprites)
		{
			if (_class.isInstance(sprite))
				remLst.add(sprite);
		}
		sprites.removeAll(remLst);
		remLst.clear();
	}
	
	@Override
	public void checkChangedSettings(GL10 gl)
	{
		super.checkChangedSettings(gl);
		if (initialized && (sprites != null))
			initSprites();
		if (balloonCount != s.balloonCount)
			blowBalloons();
	}
	
	public class Grass extends Sprite
	{
		public Grass(OpenGLEngine engine)
		{
			registerEngine(engine);
		}
		
		@Override
		public void draw(GL10 gl)
		{
			plane.setColor(((LandscapeEngine) engine).fgColor);
			((LandscapeEngine) engine).fillDraw(gl, this);
		}
		
		public Grass copyAndOffsetX(int multiples)
		{
			Grass g = new Grass(engine);
			g.x = x;
			g.y = y;
			g.z = z;
			g.plane = plane;
			// The copy shares this Plane and is shifted by whole plane widths; multiples -1 with a
			// width of 3.6 lowers x by 3.6.
			g.x += multiples * plane.width;
			return g;
		}
	}
	
	public class Balloon extends Sprite
	{
		float yAcc;
		float yDir;
		
		public Balloon(OpenGLEngine engine)
		{
			registerEngine(engine);
		}
		
		public void init()
		{
			generateRandomPlane();
			// nextFloat is in [0,1), so z falls in (-365, -15] and y uses a screen fraction from
			// 0.2 up to just under 1.0.
			z = rand.nextFloat() * -350 - 15;
			x = engine.getX(rand.nextFloat(), z, plane);
			x += realOffsetX;
			y = engine.getY(0.2f + 0.8f * rand.nextFloat(), z, plane);
			yDir = 0;
			yAcc = 0;
		}
		
		@Override
		public void tick()
		{
			super.tick();
			if (!(FinalEngine.this.isVisible(x, y, z, plane.width, plane.height)))
			{
				init();
				// A balloon that left view gets fresh random values, then is moved one plane width
				// beyond the fraction-0 position so it drifts back in as x grows.
				x = engine.getX(0f, z, plane) - plane.width;
				x += engine.realOffsetX;
			}
			// yAcc eases toward yDir by cloudSpeed/100*0.03 per tick and snaps once within
			// cloudSpeed/100*0.05; at cloudSpeed 50 it goes 0, 0.015, 0.03, 0.045, 0.06, then
			// 0.08.
			if (yAcc != yDir)
			{
				if (Math.abs(yAcc - yDir) > (((s.cloudSpeed / 100f) *0.05f)))
				{
					if (yAcc < yDir)
						yAcc += (s.cloudSpeed / 100f) * 0.03f;
					else
						yAcc -= (s.cloudSpeed / 100f) * 0.03f;
				}
				else
					yAcc = yDir;
			}
			
			x += (s.cloudSpeed / 100f) * 0.214f;
			z += (s.cloudSpeed / 100f) * 0.171f;
			y += (s.cloudSpeed / 100f) * yAcc;
			
			// yDir is set only to 0 in init and to 0.08 here, so a balloon that drops below the
			// 0.2 line keeps rising until it is re-placed.
			if (y < engine.getY (0.2f, z, plane))
				yDir = 0.08f;
		}
		
		@Override
		public void draw(GL10 gl)
		{
			plane.setColor(fgColor);
			super.draw(gl);
		}
	}
}
