// Stand-in for the Google Mobile Ads request: there is nothing to ask for here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
