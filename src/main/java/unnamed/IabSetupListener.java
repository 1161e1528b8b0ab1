/*
 * Billing setup callback: on failure it clears the shared MainActivity.iabHelper, and on success
 * it starts an asynchronous inventory query reported to the activity's inventoryListener.
 */
package unnamed;

import com.calronix.examgibdd2015.MainActivity;
import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabResult;

public class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final MainActivity activity;

    public IabSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            // No inventory query is made after a failed setup.
            MainActivity.iabHelper = null;
            return;
        }

        MainActivity.iabHelper.queryInventoryAsync(activity.inventoryListener);
    }
}
