package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calronix.examgibdd2015.PreferencesHelper;
import com.calronix.examgibdd2015.SettingActivity;
import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabResult;
import com.calronix.examgibdd2015.util.Purchase;

public class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final SettingActivity activity;

    public PurchaseFinishedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // Called when the purchase flow finishes. 1st check that it is not failed result
        if (result.isFailure()) {
            return;
        }
        // 2nd verify the purchase
        if (!activity.verifyPurchase(purchase)) {
            return;
        }
        // 3rd check the item SKU and save it
        if (purchase.getSku().equals("com.calronix.examgibdd2015.ads.disable")) {
            // bought the ad removal
            // Send the user a Toast message to thank them
            Toast.makeText(activity, "Реклама в приложении отключена. Спасибо за покупку.", Toast.LENGTH_SHORT).show();
            // The purchase is persisted first, so the check below reads the updated flag.
            PreferencesHelper.savePurchase(activity, PreferencesHelper.Purchase.DISABLE_ADS, true);
            // The button is hidden only if the saved flag now reads as ads disabled.
            if (PreferencesHelper.isAdsDisabled()) {
                // Hide the remove-ads button
                SettingActivity.getRemoveAdsButton(activity).setVisibility(View.GONE);
            }
        }
    }
}
