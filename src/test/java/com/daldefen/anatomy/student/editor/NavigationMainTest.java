/*
 * Robolectric test of the drawer and the home button. The app starts on the systems grid, and the
 * drawer rows show their labels and the favorites count. Each entry in the table opens its screen
 * class with its subtitle. The home button toggles the drawer on a top-level screen, but goes back
 * from a figure list. home() plays out the drawer's slide so that isDrawerOpen reads its settled
 * state.
 */
package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.screen.FavoritesScreen;
import com.daldefen.anatomy.student.editor.screen.MainListDrugsScreen;
import com.daldefen.anatomy.student.editor.screen.PositionAnatomyScreen;
import com.daldefen.anatomy.student.editor.screen.ScreenAbout;
import com.daldefen.anatomy.student.editor.screen.ScreenMoreApp;
import com.daldefen.anatomy.student.editor.screen.ScreenSetting;
import com.daldefen.anatomy.student.editor.screen.SystemAnatomyScreen;
import com.daldefen.anatomy.student.editor.utils.Menus;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

public class NavigationMainTest extends AppTest {
	@Test
	public void drawerOpensEachScreenAndHomeOpensTheDrawerOrGoesBack() {
		assertTrue(shown() instanceof SystemAnatomyScreen);
		assertEquals("Anatomy System", subtitle());
		assertEquals(activity.getString(R.string.app_name_title), title());

		ListView drawerList = activity.findViewById(R.id.left_drawer);
		assertEquals("Anatomy", ((TextView) row(drawerList, 0)).getText().toString());
		// Row 3 shows the starting favorites count that FigureListTest moves to 3 and 5.
		assertEquals("4", ((TextView) row(drawerList, 3).findViewById(R.id.navigation_counter)).getText().toString());

		// Each row is {drawer position, expected screen class, expected subtitle}. The last row
		// returns to entry 1, so the drawer checks below begin on the systems grid again.
		Object[][] entries = { { 2, PositionAnatomyScreen.class, "Anatomy Position" },
				{ 3, FavoritesScreen.class, "Favorite Figures" }, { 5, ScreenSetting.class, "Setting app" },
				{ 6, ScreenAbout.class, "About" }, { 7, ScreenMoreApp.class, "More App" },
				{ 1, SystemAnatomyScreen.class, "Anatomy System" } };
		for (Object[] entry : entries) {
			openDrawerItem((Integer) entry[0]);
			assertEquals(entry[1], shown().getClass());
			assertEquals(entry[2], subtitle());
		}

		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// On a top-level screen, the first home press opens the drawer and the second closes it.
		home();
		assertTrue(drawer.isDrawerOpen(drawerList));
		home();
		assertFalse(drawer.isDrawerOpen(drawerList));

		// From a figure list, home pops back to the grid instead of opening the drawer.
		tap((GridView) find(R.id.gridview), 0);
		assertTrue(shown() instanceof MainListDrugsScreen);
		home();
		assertTrue(shown() instanceof SystemAnatomyScreen);
		assertFalse(drawer.isDrawerOpen(drawerList));
	}

	/** Up/home, with the drawer's slide let run to its end. */
	private void home() {
		activity.onOptionsItemSelected(new RoboMenuItem(Menus.HOME));
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// Ten steps of 100 ms give one second of looper time, and computeScroll after each step
		// moves the drawer's settling forward.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drawer.computeScroll();
		}
		idle();
	}
}
