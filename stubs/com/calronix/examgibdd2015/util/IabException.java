// Stand-in for the in-app billing helper's IabException: a failure that carries its IabResult.
package com.calronix.examgibdd2015.util;

public class IabException extends Exception {
    final IabResult result;

    public IabException(IabResult result) {
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
