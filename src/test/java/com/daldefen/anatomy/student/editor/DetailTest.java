/*
 * Drives the detail screen as a user would. The tests open the first skeletal figure from the
 * systems grid and its list, step with next and prev, and check the caption, subtitle and button
 * backgrounds. They also check that a recreated activity still answers, that the favourites can be
 * walked, and the zoom limits of TouchImageView.
 */
package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.widget.TouchImageView;

import org.junit.Test;

public class DetailTest extends AppTest {
	private String caption() {
		return ((TextView) find(R.id.detail)).getText().toString();
	}

	private int background(int id) {
		// getCreatedFromResId gives the drawable resource a background came from, so button states
		// are compared by resource id.
		return shadowOf(((View) find(id)).getBackground()).getCreatedFromResId();
	}

	private void click(int id) {
		((Button) find(id)).performClick();
		idle();
	}

	@Test
	public void listTapOpensTheDetailAndNextPrevWalkTheList() {
		// Grid position 0 is the Skeletal System, and list row 0 is its first figure.
		tap((GridView) find(R.id.gridview), 0);
		tap((ListView) find(R.id.listview), 0);
		assertEquals("Skeletal System, figure 1 of 3", caption());
		assertNotNull(((TouchImageView) find(R.id.img)).getDrawable());
		assertEquals("Detail Figures 1", subtitle());
		assertEquals("Skeletal System", title());

		click(R.id.next);
		assertEquals("Skeletal System, figure 2 of 3", caption());
		assertEquals("Detail Figures 2", subtitle());
		// After the first next, the prev button takes its active background and no purchase prompt
		// has shown yet.
		assertEquals(R.drawable.prev, background(R.id.prev));
		assertEquals(0, shownDialogs(true));

		click(R.id.next);
		click(R.id.next);
		assertEquals("Skeletal System, figure 3 of 3", caption());
		assertEquals(R.drawable.next, background(R.id.next));
		// After two more taps the caption reads 3 of 3 and exactly one prompt has shown. Figure 3
		// is the one DataManagerTest finds not active.
		assertEquals(1, shownDialogs(true));

		click(R.id.prev);
		assertEquals(R.drawable.nextbutton, background(R.id.next));
		click(R.id.prev);
		click(R.id.prev);
		assertEquals("Skeletal System, figure 1 of 3", caption());
		// A third prev, already at figure 1, leaves the caption there, with the prev button at its
		// first-figure background.
		assertEquals(R.drawable.prev_button, background(R.id.prev));
	}

	@Test
	public void afterARotationNextDrivesTheNewActivity() {
		tap((GridView) find(R.id.gridview), 0);
		tap((ListView) find(R.id.listview), 0);
		// recreate rebuilds the activity as a rotation would. Reassigning the field makes the
		// helpers read the new activity, so the buttons must act on it.
		activity = controller.recreate().get();
		click(R.id.next);
		assertEquals("Skeletal System, figure 2 of 3", caption());
		assertEquals("Detail Figures 2", subtitle());
	}

	@Test
	public void favoritesDetailWalksTheFavorites() {
		// Drawer position 3 opens the favourites.
		openDrawerItem(3);
		tap((ListView) find(R.id.listview_simple), 0);
		assertEquals("Favorites Figures", title());
		click(R.id.next);
		// The second favourite is expected to be Muscular System figure 1 of 2.
		assertEquals("Muscular System, figure 1 of 2", caption());
		assertEquals("Detail Figures 2", subtitle());
	}

	@Test
	public void zoomStaysBetweenOneAndTheMaxAndALockedFigureStaysAtOne() {
		TouchImageView view = new TouchImageView(activity, null);
		// Laying the view out at 200x200 lets fitImage run. A 100x100 bitmap then fits at scale 2,
		// so fitted is 2.
		view.layout(0, 0, 200, 200);
		view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		float fitted = scale(view);
		view.setMaxZoom(3f);
		// Spans 200 to 1000 ask for a factor of 5, which is clamped at the max, 3. The next pinch
		// asks for 0.2 and stops at 1x.
		pinch(view, 200, 1000);
		assertEquals(3 * fitted, scale(view), 0.01f);
		pinch(view, 1000, 200);
		assertEquals(fitted, scale(view), 0.01f);
		// Doubling the span from a fitted start is expected to zoom past 1.5x.
		pinch(view, 200, 400);
		assertTrue(scale(view) > 1.5f * fitted);
		view.resetZoom();
		assertEquals(fitted, scale(view), 0.01f);

		tap((GridView) find(R.id.gridview), 0);
		// Row 1 is figure 2, and next reaches figure 3, the not-active one; its image is expected
		// to stay fitted.
		tap((ListView) find(R.id.listview), 1);
		click(R.id.next);
		TouchImageView locked = find(R.id.img);
		float lockedFitted = scale(locked);
		pinch(locked, 200, 1000);
		assertEquals(lockedFitted, scale(locked), 0.01f);
	}

	private static float scale(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// The fitted and zoomed scales are the same on both axes, so the x scale alone is enough.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers around the view's centre, from one span to another. */
	private static void pinch(View view, float fromSpan, float toSpan) {
		long down = SystemClock.uptimeMillis();
		float centre = view.getWidth() / 2f;
		view.onTouchEvent(event(down, MotionEvent.ACTION_DOWN, centre, fromSpan, 1));
		// The second finger goes down with pointer index 1 packed into the action.
		view.onTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				centre, fromSpan, 2));
		// Ten moves step the span evenly: from 200 to 1000, step 5 gives 600.
		for (int step = 1; step <= 10; step++)
			view.onTouchEvent(event(down + step * 10, MotionEvent.ACTION_MOVE, centre,
					fromSpan + (toSpan - fromSpan) * step / 10, 2));
		// Pointer 1 lifts first, then the last finger ends the gesture.
		view.onTouchEvent(event(down + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				centre, toSpan, 2));
		view.onTouchEvent(event(down + 130, MotionEvent.ACTION_UP, centre, toSpan, 1));
	}

	private static MotionEvent event(long time, int action, float centre, float span, int fingers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Both fingers share a y and sit symmetrically on x, so their distance is the span. A
			// centre of 100 with a span of 200 puts them at x 0 and 200.
			coords[i].x = centre + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = centre;
		}
		return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
