/*
 * Handles the billing inventory result. The purchase counts only if the fixed product is present
 * and passes the activity's verifyPurchase, and the outcome is saved as the DISABLE_ADS flag.
 */
package unnamed;

import com.calronix.examgibdd2015.MainActivity;
import com.calronix.examgibdd2015.PreferencesHelper;
import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabResult;
import com.calronix.examgibdd2015.util.Inventory;
import com.calronix.examgibdd2015.util.Purchase;

public class PurchaseInventoryListener implements IabHelper.QueryInventoryFinishedListener
{
    final MainActivity activity;

    public PurchaseInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            // On failure nothing is saved, but billingReady is still set, so both paths end with
            // it true.
            MainActivity.billingReady = true;
            return;
        }

        Purchase purchase = inventory.getPurchase("com.calronix.examgibdd2015.ads.disable");
        boolean hasRealPurchase = (purchase != null) && activity.verifyPurchase(purchase);
        PreferencesHelper.savePurchase(activity, PreferencesHelper.Purchase.DISABLE_ADS, hasRealPurchase);


        MainActivity.billingReady = true;
    }
}
