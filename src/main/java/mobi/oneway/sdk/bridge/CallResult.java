/*
 * Holds the outcome of a bridge call as a status, an optional error enum and a list of result
 * values. ofOk and ofError build OK and ERROR results.
 */
package mobi.oneway.sdk.bridge;

import java.util.Arrays;

public class CallResult {
    private CallStatus status;
    private Enum error;
    /**
     * Replaced by the constructor's varargs. A call with no extra arguments still yields an empty
     * array.
     */
    private Object[] params = new Object[0];

    public static CallResult ofError(Enum error, Object... params) {
        return new CallResult(CallStatus.ERROR, error, params);
    }

    public static CallResult ofOk(Object... params) {
        // OK results always carry a null error.
        return new CallResult(CallStatus.OK, null, params);
    }

    public CallResult(CallStatus status, Enum error, Object... params) {
        this.status = status;
        this.error = error;
        this.params = params;

    }

    public CallStatus getStatus() {
        return status;
    }

    public Enum getError() {
        return error;
    }

    public Object[] getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "status: " + status + ", error: " + error + ", params: " + Arrays.asList(params);
    }
}
