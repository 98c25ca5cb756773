// Stand-in for com.google.android.gms.common.api.OptionalPendingResult (Google Play services): a
// result that may already be there. The stand-in only hands out finished results or none.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {

    private final R result;

    /** {@code result} null means not done. */
    public OptionalPendingResult(R result) {
        this.result = result;
    }

    public boolean isDone() {
        return result != null;
    }

    public R get() {
        return result;
    }
}
