// Stand-in for the in-app billing helper's Inventory: the purchases owned, by item name.
package com.calronix.examgibdd2015.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
