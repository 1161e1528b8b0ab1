// Stand-in for the in-app billing helper's IabResult: a response code (0 = OK) and its message.
package com.calronix.examgibdd2015.util;

public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
