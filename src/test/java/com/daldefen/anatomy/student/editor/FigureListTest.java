/*
 * Robolectric tests of the figure lists, starting from the systems grid. Tapping a cell of the
 * systems or positions grid opens a MainListDrugsScreen, whose rows, subtitle and title are
 * checked. A list row's star asks first and then writes the favorite flag through DataManager,
 * while the favorites screen and GraysAdapterSimple write it at once. The drawer's favorites
 * counter is read back after each change, and idle() runs queued main-looper work before any read.
 */
package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.adapter.GraysAdapterSimple;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysItemAdapter;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.screen.MainListDrugsScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class FigureListTest extends AppTest {
	/**
	 * Drawer position 3 is the favorites entry (NavigationMainTest opens FavoritesScreen there),
	 * so its adapter item's counter is the favorites count shown in the drawer.
	 */
	private int favoritesCounter() {
		ListView drawerList = activity.findViewById(R.id.left_drawer);
		return ((NavigationGraysItemAdapter) drawerList.getAdapter().getItem(3)).counter;
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void systemsGridOpensTheFiguresOfThatSystem() {
		// Cell 3 is the grid entry whose list carries the subtitle "Cardiovascular System"
		// asserted below.
		tap((GridView) find(R.id.gridview), 3);
		MainListDrugsScreen list = shown();
		assertEquals(2, list.getListData().size());
		for (AnatomyItem item : list.getListData())
			assertEquals(4, item.getType());
		View first = row((ListView) find(R.id.listview), 0);
		assertEquals("Figures 1", text(first, R.id.nickNameView));
		// The "1 of 2" agrees with the list size of 2 checked above.
		assertEquals("Cardiovascular System, figure 1 of 2", text(first, R.id.fullNameView));
		assertEquals("Cardiovascular System", subtitle());
		assertEquals("Anatomy System", title());
	}

	@Test
	public void positionsGridOpensTheFiguresOfThatRegion() {
		// Drawer entry 2 swaps in the positions grid, so cell 5 here opens a region, not a system.
		openDrawerItem(2);
		tap((GridView) find(R.id.gridview), 5);
		MainListDrugsScreen list = shown();
		assertEquals(2, list.getListData().size());
		assertEquals(18, list.getListData().get(0).getType());
		assertEquals("Lower Limb", subtitle());
		assertEquals("Position System", title());
	}

	@Test
	public void listStarAsksThenUpdatesTheDatabaseAndCounterAndLockedRowsAreGrey() {
		tap((GridView) find(R.id.gridview), 0);
		ListView listView = find(R.id.listview);
		// Row 1 holds the figure with detail id 2, read back from the database below.
		row(listView, 1).findViewById(R.id.favoriteIcon).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Declining leaves the database untouched, so the flag must still be false.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The write is queued, so the looper must run before the new DataManager reads it.
		idle();
		assertFalse(new DataManager(activity).getDetail(2).isFavorites());

		row(listView, 1).findViewById(R.id.favoriteIcon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new DataManager(activity).getDetail(2).isFavorites());
		// The drawer starts at 4 favorites, so one added star gives 5.
		assertEquals(5, favoritesCounter());

		// Row 2 is locked and drawn gray, while the open row 0 stays black.
		int gray = activity.getResources().getColor(R.color.gray);
		assertEquals(gray, ((TextView) row(listView, 2).findViewById(R.id.nickNameView)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.black),
				((TextView) row(listView, 0).findViewById(R.id.nickNameView)).getCurrentTextColor());
	}

	@Test
	public void favoritesScreenListsTheFavoritesAndItsStarTogglesAtOnce() {
		openDrawerItem(3);
		ListView listView = find(R.id.listview_simple);
		// Four rows, matching the drawer's starting count of 4.
		assertEquals(4, listView.getCount());
		assertEquals(20, ((AnatomyItem) listView.getItemAtPosition(3)).getId());
		// Unlike the list star, this one shows no dialog: one click clears detail 1 and drops the
		// counter from 4 to 3.
		row(listView, 0).findViewById(R.id.favoriteIcon).performClick();
		idle();
		assertFalse(new DataManager(activity).getDetail(1).isFavorites());
		assertEquals(3, favoritesCounter());
	}

	@Test
	public void simpleAdapterStarUpdatesTheDatabaseAndCounter() {
		DataManager dataManager = new DataManager(activity);
		List<AnatomyItem> figures = dataManager.getAllNameDiseases(2);
		// With no convertView and no parent, getView inflates a fresh row for position 1, the
		// second figure of system 2, whose detail id is 5.
		View row = new GraysAdapterSimple(activity, figures, dataManager).getView(1, null, null);
		assertEquals("Muscular System, figure 2 of 2", text(row, R.id.nameDis));
		row.findViewById(R.id.favoriteIcon).performClick();
		idle();
		assertTrue(dataManager.getDetail(5).isFavorites());
		assertEquals(2, favoritesCounter());
	}

	@Test
	public void thumbnailIsLoadedAtTheAskedSize() throws InterruptedException {
		ImageView view = new ImageView(activity);
		activity.getmImageFetcher().loadImage("fig_7", view, 40, 30, 4);
		// Polls at most 500 times at 10 ms, about 5 seconds, idling each time so the loaded bitmap
		// reaches the view. If none arrives, getBitmap below fails on a null drawable.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		Bitmap thumbnail = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(40, thumbnail.getWidth());
		assertEquals(30, thumbnail.getHeight());
	}
}
