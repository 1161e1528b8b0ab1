/*
 * Runs an inventory query and hands the outcome to a listener on the Handler's thread. run queries
 * the helper and turns an IabException into that exception's result. It then clears the helper's
 * async flag and posts a QueryFinishedNotifier, unless the helper is disposed or there is no
 * listener.
 */
package unnamed;

import android.os.Handler;

import com.calronix.examgibdd2015.util.IabException;
import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabResult;
import com.calronix.examgibdd2015.util.Inventory;

import java.util.List;

//Асинхронный запрос инвентаря с передачей результата через Handler
public class InventoryQueryRunnable implements Runnable {
    final IabHelper helper;

	private final boolean includeDetails;
	private final List moreSkus;
    private final IabHelper.QueryInventoryFinishedListener listener;
    private final Handler handler;

	public InventoryQueryRunnable(IabHelper helper, boolean includeDetails, List moreSkus,
			IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
		this.helper = helper;
		this.includeDetails = includeDetails;
		this.moreSkus = moreSkus;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Starts as success with response 0. Only a thrown IabException replaces it, and in that
		// case inv stays null.
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		Inventory inv = null;
		try {
			inv = helper.queryInventory(includeDetails, moreSkus);
		} catch (IabException ex) {
			result = ex.getResult();
		}
        // Runs on both success and failure, and before the listener is posted.
        helper.flagEndAsync();
        if (!helper.disposed && listener != null) {
        	handler.post(new QueryFinishedNotifier(this, listener, result, inv));
        }
	}
}
