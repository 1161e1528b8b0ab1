// Stand-in for the in-app billing helper (IabHelper of the Play billing sample): no store here, so setup succeeds, nothing is owned and no purchase goes through.
package com.calronix.examgibdd2015.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.InventoryQueryRunnable;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** The items the store counts as owned: empty, and only a test's own call adds to it. */
    public static final Set<String> ownedSkus = new HashSet<String>();

    public boolean disposed = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Succeeds at once; the sample's helper first binds the billing service.
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Runs on this thread; the sample's helper starts a new one.
        new InventoryQueryRunnable(this, false, null, listener, new Handler()).run();
    }

    public Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws IabException {
        if (disposed) throw new IabException(new IabResult(6, "IAB helper is disposed."));
        Inventory inventory = new Inventory();
        for (String sku : ownedSkus) inventory.purchases.put(sku, new Purchase(sku));
        return inventory;
    }

    public void flagEndAsync() {
        // Nothing runs in the background here, so there is no operation to end.
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (ownedSkus.contains(sku)) listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
        else listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
