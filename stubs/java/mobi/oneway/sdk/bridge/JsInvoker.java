// Stand-in for the Oneway SDK's bridge call dispatcher (not the real SDK): runs the @JsExposed static method of
// mobi.oneway.sdk.port.<host> with that name and number of parameters, and hands its CallResult on; a returned
// array becomes the result's parameters.
package mobi.oneway.sdk.bridge;

import java.lang.reflect.Method;

import mobi.oneway.sdk.common.api.JsExposed;
import mobi.oneway.sdk.common.support.SdkLog;

class JsInvoker {

    enum Error {
        METHOD_NOT_FOUND, INVOCATION_FAILED
    }

    static void invoke(String host, String name, Object[] params, ResultCallback callback) {
        CallResult result = CallResult.ofError(Error.METHOD_NOT_FOUND, host, name);
        try {
            for (Method method : Class.forName("mobi.oneway.sdk.port." + host).getMethods()) {
                if (method.getName().equals(name) && method.isAnnotationPresent(JsExposed.class)
                        && method.getParameterTypes().length == params.length) {
                    Object value = method.invoke(null, params);
                    result = value instanceof Object[] ? CallResult.ofOk((Object[]) value) : CallResult.ofOk(value);
                }
            }
        } catch (ClassNotFoundException e) {
            SdkLog.warn("no port " + host);
        } catch (Exception e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            result = CallResult.ofError(Error.INVOCATION_FAILED, cause.toString());
        }
        callback.onResult(result);
    }
}
