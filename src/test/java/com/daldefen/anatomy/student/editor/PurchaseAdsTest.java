/*
 * Robolectric tests of the pro purchase and of interstitial ads. StoreBilling answers unpaid until
 * a test calls setPaid, so a purchase fails with a toast, and a locked row keeps the list shown.
 * Once paid, the unlock dialog's positive button makes the user pro. adsAfterListTaps drives taps
 * on list rows and counts the dialogs shown.
 */
package com.daldefen.anatomy.student.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.daldefen.anatomy.student.editor.screen.MainListDrugsScreen;
import com.daldefen.anatomy.student.editor.screen.ScreenDetailSimple;
import com.daldefen.anatomy.student.editor.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.StoreBilling;

public class PurchaseAdsTest extends AppTest {
	@Test
	public void settingsPurchaseUnlocksOnlyWhenTheStoreIsPaid() {
		openDrawerItem(5);
		find(R.id.buy1).performClick();
		idle();
		// StoreBilling has not been set to paid, so the purchase fails and only a toast appears.
		assertFalse(Utils.isPro(activity));
		assertEquals("The purchase did not complete", ShadowToast.getTextOfLatestToast());

		openDrawerItem(1);
		tap((GridView) find(R.id.gridview), 0);
		// Row 2 is locked (gray in FigureListTest), so the tap leaves the list shown and raises
		// the unlock dialog.
		tap((ListView) find(R.id.listview), 2);
		assertTrue(shown() instanceof MainListDrugsScreen);

		// Setting paid before the click lets this purchase succeed, after which the same row opens
		// its detail.
		StoreBilling.setPaid(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(Utils.isPro(activity));
		tap((ListView) find(R.id.listview), 2);
		assertTrue(shown() instanceof ScreenDetailSimple);
	}

	@Test
	public void everyFifthListTapShowsAnInterstitialAndAClosedOneIsReplaced() {
		// Calls share one running tap count, so the fifth tap adds a dialog and the tenth adds
		// another.
		assertEquals(1, adsAfterListTaps(4));
		assertEquals(2, adsAfterListTaps(1));
		// Closing the ad reports onAdClosed. InterstitialAd.show does nothing once unloaded, so
		// the tenth tap's ad depends on the replacement loaded after this close.
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(2, adsAfterListTaps(4));
		assertEquals(3, adsAfterListTaps(1));
	}

	@Test
	public void proUserSeesNoInterstitial() {
		// commit writes the flag synchronously, before the screen is opened.
		activity.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean(Utils.KEY_PRO, true).commit();
		openDrawerItem(1);
		assertEquals(0, adsAfterListTaps(5));
	}

	/** Taps more rows of the first system's list, coming back after each; the ads shown in all. */
	private int adsAfterListTaps(int taps) {
		// Opens the first system only if its list isn't already shown, so successive calls
		// continue the same tap sequence.
		if (!(shown() instanceof MainListDrugsScreen))
			tap((GridView) find(R.id.gridview), 0);
		for (int i = 0; i < taps; i++) {
			tap((ListView) find(R.id.listview), 0);
			// Popping returns from the opened row to the list, and idle runs the pending pop
			// before the next tap.
			activity.getSupportFragmentManager().popBackStack();
			idle();
		}
		return shownDialogs(false);
	}
}
