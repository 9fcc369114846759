/*
 * Drives the free balloon wallpaper's engine by hand under Robolectric. It binds an engine,
 * creates and sizes a 480 by 800 surface, then steps frames and feeds in offsets and touch flings.
 * The checks cover the sprite mix and ordering, balloon drift and wrap-around, fling scrolling
 * within a clamp, grass tiling across the view, and a stored balloon count reaching the scene on
 * the next frame.
 */
package com.fenrovo.hotairballoonsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.hotairballoons.FinalEngine;
import com.fenrovo.landscapewallpaper.LandscapeEngine;
import com.fenrovo.opengl.Sprite;

import host.GLStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	GLLWPService.GLEngine engine;
	FinalEngine scene;
	GL10 gl = GLStandIn.create();
	
	@Before
	public void bindWallpaper()
	{
		LWPService service = Robolectric.buildService(LWPService.class).create().get();
		engine = (GLLWPService.GLEngine) service.onCreateEngine();
		// Makes the lifecycle calls in the order the system would: engine created, made visible,
		// then surface created and sized.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		scene = (FinalEngine) engine.renderer;
		scene.onSurfaceCreated(gl, null);
		scene.onSurfaceChanged(gl, 480, 800);
	}
	
	@After
	public void unbindWallpaper()
	{
		engine.onDestroy();
	}
	
	void frames(int count)
	{
		for (int i = 0; i < count; i++)
			scene.onDrawFrame(gl);
	}
	
	List<Sprite> spritesOf(Class<?> kind)
	{
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite s : scene.sprites)
			if (kind.isInstance(s))
				found.add(s);
		return found;
	}
	
	/**
	 * Sends down, move and up events along one row, dx pixels over 200 ms, for the gesture
	 * detector to report as a fling.
	 */
	void fling(int dx)
	{
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100 + dx / 2, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100 + dx, 400, 0));
	}
	
	@Test
	public void sceneHoldsGrassBalloonsAndBirdsThatMoveAndComeBack()
	{
		frames(100);
		assertEquals(1, spritesOf(FinalEngine.Grass.class).size());
		List<Sprite> balloons = spritesOf(FinalEngine.Balloon.class);
		assertEquals(15, balloons.size());
		assertEquals(LandscapeEngine.BIRD_COUNT, spritesOf(LandscapeEngine.Bird.class).size());
		
		float[] x = new float[15];
		for (int i = 0; i < 15; i++)
			x[i] = balloons.get(i).x;
		frames(1);
		// Every balloon moves each frame, so no x stays within 0.001 of its last value.
		for (int i = 0; i < 15; i++)
			assertNotEquals(x[i], balloons.get(i).x, 0.001f);
		// Sorted farthest first.
		for (int i = 1; i < scene.sprites.size(); i++)
			assertTrue(scene.sprites.get(i - 1).z <= scene.sprites.get(i).z);
		// Each bird sits at or above fraction 0.3 of the room up the view at its own depth, within
		// a small tolerance.
		for (Sprite bird : spritesOf(LandscapeEngine.Bird.class))
			assertTrue(bird.y >= scene.getY(0.3f, bird.z, bird.plane) - 0.001f);
		
		Sprite b = balloons.get(0);
		// 1000 units to the right is far out of view, so the next tick places this balloon again.
		b.x = scene.realOffsetX + 1000;
		frames(1);
		// Back one width left of the left edge, then one step of its drift.
		assertEquals(scene.getX(0f, b.z - 0.171f, b.plane) - b.plane.width + 0.214f, b.x - scene.realOffsetX, 0.001f);
		frames(1);
		assertTrue(scene.isVisible(b.x, b.y, b.z, b.plane.width, b.plane.height));
	}
	
	@Test
	public void flingScrollsTheSceneWithinItsClamp()
	{
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -240, 0);
		// At a page offset of 0.5, offsetX is 0, where the base scaling by PAGES_WIDTH alone would
		// give 2.
		assertEquals(0f, scene.offsetX, 0f);
		// 40 pixels in 200 ms: 200 pixels a second.
		fling(40);
		// The expected shift is leftward, speed over 600 times 6, so 200 pixels a second gives -2.
		assertEquals(-(200 / 600f) * 6, scene.offsetX, 0.01f);
		fling(2000);
		// A far faster fling adds only 3 more, so one fling moves the offset by at most 3.
		assertEquals(-(200 / 600f) * 6 - 3, scene.offsetX, 0.01f);
		frames(100);
		assertEquals(scene.offsetX, scene.realOffsetX, 0.01f);
	}
	
	@Test
	public void grassCoversTheWidthOfTheViewWhereverItScrolls()
	{
		fling(2000);
		frames(30);
		List<Float> grassX = new ArrayList<Float>();
		// A proxy GL records the x of every translate at depth -3.6, where the test expects the
		// grass, and ignores all other calls.
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) ->
		{
			if (method.getName().equals("glTranslatef") && ((Float) args[2] == -3.6f))
				grassX.add((Float) args[0]);
			return null;
		});
		scene.draw(recorder);
		float width = spritesOf(FinalEngine.Grass.class).get(0).plane.width, half = scene.halfWidth(-3.6f);
		// The first copy must reach the left edge and the last the right edge, with every copy
		// exactly one plane width from the one before.
		assertTrue(grassX.get(0) - width / 2 <= -half);
		assertTrue(grassX.get(grassX.size() - 1) + width / 2 >= half);
		for (int i = 1; i < grassX.size(); i++)
			assertEquals(width, grassX.get(i) - grassX.get(i - 1), 0.001f);
	}
	
	@Test
	public void storedBalloonCountReachesTheWallpaperAtTheNextFrame()
	{
		frames(1);
		// commit writes at once and notifies the engine's preference listener, which marks the
		// settings changed; the next frame's check reloads them, so the count becomes 4.
		PreferenceManager.getDefaultSharedPreferences(scene.context)
				.edit().putInt("balloon_count", 4).commit();
		frames(1);
		assertEquals(4, spritesOf(FinalEngine.Balloon.class).size());
	}
}
