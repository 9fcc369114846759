/*
 * Checks the flower settings screen under Robolectric. Each model spinner must list the helper's
 * names in order, and the flower count bar's maximum must come from a resource. Changes made with
 * a spinner, a seek bar and a checkbox must reach the default shared preferences. It also checks
 * that a selection made right after start is not stored, and that the flower settings section
 * starts collapsed and opens on its button.
 */
package com.fenrovo.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlowerActivityTest
{
	@Test
	public void controlsShowTheListsAndStoreTheirValues()
	{
		FlowerActivity a = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		Spinner[] spinners = {a.spnFlowerModels, a.spnGrassModels, a.spnParticleModels, a.spnBackgroundModel};
		String[][] lists = {a.e.h.getFlowerStrings(), a.e.h.getGrassStrings(), a.e.h.getParticleStrings(), a.e.h.getBackgroundStrings()};
		for (int i = 0; i < spinners.length; i++)
		{
			assertEquals(lists[i].length, spinners[i].getCount());
			for (int j = 0; j < lists[i].length; j++)
				assertEquals(lists[i][j], spinners[i].getItemAtPosition(j));
		}
		assertEquals(a.getResources().getInteger(R.integer.FlowerCountMax), a.sbFlowerCount.getMax());
		
		// Within 600 ms of the start a selection is taken for the spinner's own and not stored.
		a.spnParticleModels.setSelection(1);
		// Idling the main looper runs the selection callback the spinner posts, before the
		// preferences are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.contains("particle_models"));
		// Advancing the clock 600 ms ends that early window, so the next selection is stored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		a.spnParticleModels.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs.getInt("particle_models", 0));
		
		a.sbFlowerRowCount.setProgress(7);
		// Calling the stop-tracking callback acts as the end of a drag, after which 7 is expected
		// in preferences.
		shadowOf(a.sbFlowerRowCount).getOnSeekBarChangeListener().onStopTrackingTouch(a.sbFlowerRowCount);
		assertEquals(7, prefs.getInt("flower_row_count", 0));
		a.cbRandomFlowerOrder.performClick();
		assertTrue(prefs.getBoolean("random_flower_order", false));
		
		// Collapsed while settings are locked; its button opens it.
		assertEquals(View.GONE, a.llFlowerSettings.getVisibility());
		a.btnFlowerSettings.performClick();
		assertEquals(View.VISIBLE, a.llFlowerSettings.getVisibility());
	}
}
