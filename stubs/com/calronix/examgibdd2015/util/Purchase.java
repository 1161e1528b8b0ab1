// Stand-in for the in-app billing helper's Purchase: one owned item.
package com.calronix.examgibdd2015.util;

public class Purchase {
    final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
