/*
 * Wraps a reflected method and its target as a one-shot callback with a unique upper-case name.
 * dispatch turns a status string into CallStatus and invokes the method with the status before the
 * remaining params. It then drops itself from CallbackRegistry. An unknown status drops the
 * callback without invoking anything.
 */
package mobi.oneway.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.oneway.sdk.common.support.ArrayUtils;
import mobi.oneway.sdk.common.support.SdkLog;

class JsCallback {
    private String name;
    private Method method;
    private Object target;

    private static AtomicInteger counter = new AtomicInteger(0);

    JsCallback(Method method, Object target) {
        this.method = method;
        this.target = target;
        // For example, method onResult with counter value 3 gives "ONRESULT_3". The shared counter
        // keeps names distinct across instances.
        this.name = method.getName() + "_" + counter.getAndIncrement();
        this.name = this.name.toUpperCase(Locale.US);
    }

    public String getName() {
        return this.name;
    }

    public void dispatch(String status, Object... params) {
        SdkLog.trace("js callback: " + method.getName()
                + ", params:" + Arrays.toString(params));
        CallStatus callStatus = null;
        try {
            // valueOf throws for any string that is not a CallStatus constant name, including
            // null.
            callStatus = CallStatus.valueOf(status);
        } catch (Exception e) {
            SdkLog.error("Illegal status");
            CallbackRegistry.getInstance().removeCallback(this);
            e.printStackTrace();
            return;
        }
        ArrayList<Object> args = ArrayUtils.toList(params);
        // The target method must therefore take a CallStatus first, followed by the dispatched
        // params.
        args.add(0, callStatus);
        try {
            method.invoke(target, args.toArray());
        } catch (Exception e) {
            // When the invocation fails, the removal below is skipped and the callback stays
            // registered.
            throw JsCallback.<RuntimeException>sneakyThrow(e);
        }
        // Removal after a successful invoke makes each callback fire at most once.
        CallbackRegistry.getInstance().removeCallback(this);
    }

    // rethrows the reflection failure unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
