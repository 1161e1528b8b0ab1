/*
 * Carries a finished inventory query's result and inventory to the thread of the Handler it is
 * posted to, where run passes both to the listener; the inventory is null when the query failed.
 */
package unnamed;

import com.calronix.examgibdd2015.util.IabHelper;
import com.calronix.examgibdd2015.util.IabResult;
import com.calronix.examgibdd2015.util.Inventory;

class QueryFinishedNotifier implements Runnable {
    final InventoryQueryRunnable owner;

    private final IabResult result;
	private final Inventory inventory;
	private final IabHelper.QueryInventoryFinishedListener listener;

	QueryFinishedNotifier(final InventoryQueryRunnable owner, IabHelper.QueryInventoryFinishedListener listener, IabResult result,
						  Inventory inventory) {
		this.owner = owner;
		this.listener = listener;
		this.result = result;
		this.inventory = inventory;
	}

	@Override
	public void run() {
		listener.onQueryInventoryFinished(result, inventory);
	}
}
