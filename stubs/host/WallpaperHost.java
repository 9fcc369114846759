/*
 * Stand-in for the part of Android that binds a live wallpaper and runs its GL thread, which
 * Robolectric does not do: it builds LWPService, creates its engine on the engine's surface, makes
 * it visible, renders frames through GLStandIn and sends one fling. Then it launches the settings
 * screens as the launcher would. It prints what the scene and the screens hold; it sets no setting.
 * Run with: mvn -q test -Dtest=WallpaperHost
 */
package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovo.flowers.FlowerActivity;
import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.hotairballoons.FinalEngine;
import com.fenrovo.hotairballoonsfree.LWPActivity;
import com.fenrovo.hotairballoonsfree.LWPService;
import com.fenrovo.opengl.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each call runs on one thread in the order Android would make it, and print leaves out any hidden
 * view, including a hidden group with all of its children.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost
{
	@Test
	public void run()
	{
		LWPService service = Robolectric.buildService(LWPService.class).create().get();
		GLLWPService.GLEngine engine = (GLLWPService.GLEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		GL10 gl = GLStandIn.create();
		// Android passes the chosen EGLConfig here and then the surface's real size, but this
		// passes null and a fixed 480 by 800.
		engine.renderer.onSurfaceCreated(gl, null);
		engine.renderer.onSurfaceChanged(gl, 480, 800);
		frames(engine, gl, 300);
		
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
		frames(engine, gl, 50);
		
		FinalEngine scene = (FinalEngine) engine.renderer;
		Map<String, Integer> kinds = new TreeMap<String, Integer>();
		for (Sprite s : scene.sprites)
			kinds.merge(s.getClass().getSimpleName(), 1, Integer::sum);
		System.out.println("Wallpaper scene after 350 frames and a fling: " + kinds);
		int shown = 0;
		for (Sprite s : scene.sprites)
			if ((s instanceof FinalEngine.Balloon) && (shown++ < 4))
				System.out.printf("  balloon at x %.2f, y %.2f, z %.2f%n", s.x, s.y, s.z);
		System.out.printf("  offsetX %.2f, realOffsetX %.2f%n", scene.offsetX, scene.realOffsetX);
		engine.onDestroy();
		
		System.out.println("LWPActivity:");
		print(Robolectric.buildActivity(LWPActivity.class).setup().get().findViewById(android.R.id.content));
		System.out.println("FlowerActivity, its flower section opened with its button:");
		FlowerActivity flowers = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		flowers.btnFlowerSettings.performClick();
		print(flowers.findViewById(android.R.id.content));
	}
	
	static void frames(GLLWPService.GLEngine engine, GL10 gl, int count)
	{
		// Frames are drawn back to back on the test thread, not on a separate GL thread as Android
		// does.
		for (int i = 0; i < count; i++)
			engine.renderer.onDrawFrame(gl);
	}
	
	static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Spinner)
		{
			Spinner spinner = (Spinner) view;
			StringBuilder items = new StringBuilder();
			for (int i = 0; i < spinner.getCount(); i++)
				items.append(i == spinner.getSelectedItemPosition() ? " [" : " ").append(spinner.getItemAtPosition(i)).append(i == spinner.getSelectedItemPosition() ? "]" : "");
			System.out.println("  list:" + items);
		}
		else if (view instanceof SeekBar)
			System.out.println("  bar: " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
		else if (view instanceof CheckBox)
			System.out.println("  check box: " + ((CheckBox) view).getText() + (((CheckBox) view).isChecked() ? " (on)" : " (off)"));
		else if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
