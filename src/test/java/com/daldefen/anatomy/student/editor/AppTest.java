/*
 * Each test gets a new activity, created, started and resumed by setup. The main looper is then
 * drained and the window laid out at 480x800, so lists and grids have child views to tap. The
 * helpers find views in the fragment held by the content frame, tap list rows and read the action
 * bar. After each test the static billing and more-apps flags are reset so they do not carry into
 * the next test.
 */
package com.daldefen.anatomy.student.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import billing.StoreBilling;

/** Starts NavigationMain as the launcher does, and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<NavigationMain> controller;
	protected NavigationMain activity;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(NavigationMain.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void resetStatics() {
		StoreBilling.setPaid(false);
		Utils.showMoreApp = false;
	}

	/**
	 * Runs pending main-thread work, lays the window out so adapters create their rows, then runs
	 * again for work posted during layout, such as fetched thumbnails.
	 */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T shown() {
		// Idling first commits pending fragment transactions, so the fragment returned is the
		// current one.
		idle();
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected void openDrawerItem(int position) {
		tap((ListView) activity.findViewById(R.id.left_drawer), position);
	}

	protected <T extends View> T find(int id) {
		return shown().getView().findViewById(id);
	}

	protected View row(AbsListView list, int position) {
		// getChildAt counts only visible rows, hence the offset. A row scrolled out of view gives
		// null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	protected void tap(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		// Lets the transaction started by the click commit before the test reads the screen.
		idle();
	}

	/** How many purchase prompts (alert dialogs), or else how many ads (plain dialogs), were shown. */
	protected int shownDialogs(boolean purchasePrompts) {
		int count = 0;
		// With true it counts the AlertDialog instances, and with false every other dialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog == purchasePrompts)
				count++;
		return count;
	}

	protected String subtitle() {
		// String.valueOf turns a missing subtitle into "null".
		return String.valueOf(activity.getActionBar().getSubtitle());
	}

	protected String title() {
		return String.valueOf(activity.getActionBar().getTitle());
	}
}
