// Stand-in for OpenIAB, the app stores' billing: it connects to Google Play or the Amazon Appstore when
// one is installed on the device, and keeps what the store holds as bought in its own preferences. A
// purchase completes only when the activity hands back its request with RESULT_OK.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {
	public static final String NAME_GOOGLE = "google";
	public static final String NAME_AMAZON = "amazon";
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int BILLING_UNAVAILABLE = 3;
	private static final int ITEM_NOT_OWNED = 8;
	private static final Map<String, String> storeSkus = new HashMap<String, String>();
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appstoreName;
	private int requestCode;
	private String sku;
	private IabHelper.OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The store keys are ignored here, while OpenIAB uses them to verify purchases.
	 */
	public OpenIabHelper(Context context, Map<String, String> storeKeys) {
		this.context = context;
	}

	public static void mapSku(String sku, String storeName, String storeSku) {
		storeSkus.put(storeName + "/" + sku, storeSku);
	}

	public void startSetup(final IabHelper.OnIabSetupFinishedListener listener) {
		if (isInstalled("com.android.vending")) {
			appstoreName = NAME_GOOGLE;
		} else if (isInstalled("com.amazon.venezia")) {
			appstoreName = NAME_AMAZON;
		}
		final IabResult result = new IabResult(appstoreName != null ? OK
				: BILLING_UNAVAILABLE);
		Log.i("OpenIabHelper", appstoreName != null ? "setup: " + appstoreName
				: "setup failed: no app store installed");
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public String getConnectedAppstoreName() {
		return appstoreName;
	}

	/**
	 * Only records the request, unlike OpenIAB, which starts the store's purchase screen for a
	 * result; nothing happens until handleActivityResult is called.
	 */
	public void launchPurchaseFlow(Activity activity, String sku,
			int requestCode, IabHelper.OnIabPurchaseFinishedListener listener,
			String extraData) {
		this.sku = sku;
		this.requestCode = requestCode;
		purchaseListener = listener;
	}

	/**
	 * Ignores the data intent and decides by resultCode alone, where OpenIAB reads the purchase
	 * from that intent.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		IabHelper.OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			store().edit().putBoolean(sku, true).commit();
			listener.onIabPurchaseFinished(new IabResult(OK), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(USER_CANCELED), null);
		}
		return true;
	}

	public void queryInventoryAsync(
			final IabHelper.QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Map<String, Purchase> purchases = new HashMap<String, Purchase>();
				for (String sku : store().getAll().keySet()) {
					purchases.put(sku, new Purchase(sku));
				}
				listener.onQueryInventoryFinished(new IabResult(OK),
						new Inventory(purchases));
			}
		});
	}

	public void consumeAsync(final Purchase purchase,
			final IabHelper.OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				boolean bought = store().contains(purchase.getSku());
				store().edit().remove(purchase.getSku()).commit();
				listener.onConsumeFinished(purchase, new IabResult(
						bought ? OK : ITEM_NOT_OWNED));
			}
		});
	}

	private boolean isInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private SharedPreferences store() {
		return context.getSharedPreferences("OpenIabStore", 0);
	}
}
