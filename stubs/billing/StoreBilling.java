package billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which can't be had here: every purchase answers
 * unpaid. Only a test's own call to setPaid makes it answer paid.
 */
public final class StoreBilling {
	private static boolean paid = false;

	private StoreBilling() {
	}

	/** Whether the store took payment for the product. */
	public static boolean purchase(Context context, String productId) {
		return paid;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}
}
